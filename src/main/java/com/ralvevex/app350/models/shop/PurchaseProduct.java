/*
 * Pairs a product id with the sub-products and amounts picked for it. The constructor fixes both
 * fields and stores the list it is given without copying it.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseProduct implements Serializable {
    private static final long serialVersionUID = -3753281883423135359L;

    @SerializedName("productId")
    private final int mProductId;
    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;

    public PurchaseProduct(int productId, List<PurchaseSubProduct> subProducts) {
        mProductId = productId;
        mSubproducts = subProducts;
    }
}
