/*
 * Assembles a PurchaseRequestModel through chained setters and turns the cart's ShopProductModel
 * objects into purchase entries. The request is created on the first setter call, returned by
 * build and dropped by clear. saveState and restoreState carry a half-built order through a
 * Bundle.
 */
package com.ralvevex.app350.models.shop;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {
    private static final long serialVersionUID = -6574078858540378862L;

    private static final String PURCHASE_REQUEST_EXTRA = "PURCHASE_REQUEST_EXTRA";

    private PurchaseRequestModel mRequest;

    /**
     * Every setter calls this first, so the request exists only after something has been set.
     */
    private void lazyInit() {
        if (mRequest == null) {
            mRequest = new PurchaseRequestModel();
        }
    }

    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        lazyInit();

        List<PurchaseProduct> purchaseProducts = new ArrayList<>();
        // pickedSubproducts keeps only sub-products whose quantity is above zero, so the
        // PurchaseSubProduct constructor never throws here. The product's own quantity is not
        // copied into the request.
        for (ShopProductModel shopProductModel : confirmedProducts) {
            List<ShopSubProductModel> subProducts = shopProductModel.pickedSubproducts();
            List<PurchaseSubProduct> purchaseSubproducts = new ArrayList<>();
            for (ShopSubProductModel subproduct : subProducts) {
                PurchaseSubProduct purchaseSubProduct = new PurchaseSubProduct(subproduct.id(), subproduct.quantity());
                purchaseSubproducts.add(purchaseSubProduct);
            }
            PurchaseProduct purchaseProduct = new PurchaseProduct(shopProductModel.id(), purchaseSubproducts);
            purchaseProducts.add(purchaseProduct);
        }

        mRequest.setProducts(purchaseProducts);
        return this;
    }

    public PurchaseRequestBuilder setPayment(PurchasePayment payment) {
        lazyInit();
        mRequest.setPayment(payment);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        lazyInit();
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        lazyInit();
        mRequest.setComment(comment);
        return this;
    }

    /**
     * Returns the same object on every call, and null if no setter has run since creation or the
     * last clear.
     */
    public PurchaseRequestModel build() {
        return mRequest;
    }

    public void clear() {
        mRequest = null;
    }

    /**
     * Stores null when nothing has been set, and restoreState then leaves the builder empty as
     * well.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable(PURCHASE_REQUEST_EXTRA, mRequest);
    }

    public void restoreState(Bundle savedInstanceState) {
        mRequest = (PurchaseRequestModel) savedInstanceState.getSerializable(PURCHASE_REQUEST_EXTRA);
    }
}
