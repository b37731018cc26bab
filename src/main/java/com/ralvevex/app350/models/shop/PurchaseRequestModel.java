/*
 * Holds the full order body sent to the server: products, payment, delivery and a comment, under
 * the names in the Gson annotations. PurchaseRequestBuilder fills it through these setters. It is
 * Serializable so the builder can put it in a Bundle.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1984578802184129545L;

    @SerializedName("orderProducts")
    private List<PurchaseProduct> mProducts;
    @SerializedName("payment")
    private PurchasePayment mPayment;
    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;
    @SerializedName("comment")
    private String mComment;

    public void setProducts(List<PurchaseProduct> products) {
        mProducts = products;
    }

    public void setPayment(PurchasePayment payment) {
        mPayment = payment;
    }

    public void setDelivery(PurchaseDelivery delivery) {
        mDelivery = delivery;
    }

    public void setComment(String comment) {
        mComment = comment;
    }
}
