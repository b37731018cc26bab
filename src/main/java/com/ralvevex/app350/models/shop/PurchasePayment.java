/*
 * Describes how an order is paid: a type from Type, either CREDIT_CARD or CASH, and the card
 * details that go with a card payment.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchasePayment implements Serializable {
    private static final long serialVersionUID = 4995242662860697882L;

    public interface Type {
        int CREDIT_CARD = 0;
        int CASH = 1;
    }

    @SerializedName("type")
    private int mType;
    @SerializedName("cardDetails")
    private CardDetails mCardDetails;

    public void setType(int type) {
        mType = type;
    }

    public void setCardDetails(CardDetails cardDetails) {
        mCardDetails = cardDetails;
    }
}
