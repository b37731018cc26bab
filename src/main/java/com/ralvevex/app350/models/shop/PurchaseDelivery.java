/*
 * Describes how an order reaches the buyer: a delivery type from DeliveryType plus an account
 * address, which Gson writes into the purchase request.
 */
package com.ralvevex.app350.models.shop;

import com.ralvevex.app350.models.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {
    private static final long serialVersionUID = -2710086418606790562L;

    public interface DeliveryType {
        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;
    }

    @SerializedName("type")
    private int mDeliveryType;
    @SerializedName("address")
    private AccountAddress mAddress;

    public void setDeliveryType(int type) {
        mDeliveryType = type;
    }

    public void setAddress(AccountAddress address) {
        mAddress = address;
    }
}
