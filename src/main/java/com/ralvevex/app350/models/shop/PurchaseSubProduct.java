/*
 * Immutable pair of a sub-product id and the amount ordered, built from the picked sub-products
 * when a purchase request is assembled.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseSubProduct implements Serializable {
    private static final long serialVersionUID = -3316449203518225527L;

    @SerializedName("productId")
    private final int mProductId;
    @SerializedName("amount")
    private final int mAmount;

    public PurchaseSubProduct(int productId, int amount) {
        // Rejects both zero and negative amounts, so an amount of 0 or -2 throws before any field
        // is set.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount cannot be 0");
        }
        mProductId = productId;
        mAmount = amount;
    }

    public int productId() {
        return mProductId;
    }

    public int amount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() + ", productId<" + mProductId + ">, amount<" + mAmount + ">";
    }
}
