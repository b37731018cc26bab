/*
 * Holds one purchase from the order history. It is parsed from JSON and then adjustable through
 * setters for id, price, status and times. Status values follow the nested Status codes, times are
 * plain longs, and the price is a double with a separate Currency.
 */
package com.ralvevex.app350.models.history;

import com.ralvevex.app350.models.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {

    /**
     * Must stay unchanged for serialized purchases to stay readable.
     */
    private static final long serialVersionUID = 4860462075757090050L;

    @SerializedName("id")
    private int mId;

    /**
     * A double, so some decimal amounts cannot be stored exactly. setPrice leaves the currency
     * untouched.
     */
    @SerializedName("price")
    private double mPrice;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("orderedTime")
    private long mOrderedTime;

    /**
     * A plain long, so a purchase not yet delivered holds whatever the JSON gave, or 0 when the
     * key is absent.
     */
    @SerializedName("deliveredTime")
    private long mDeliveredTime;

    /**
     * Codes 0 to 3 used by status(); setStatus accepts any int without checking it against these.
     */
    public interface Status {
        int NEW = 0;
        int IN_PROGRESS = 1;
        int DELIVERED = 2;
        int RETURNED = 3;
    }

    public PurchaseModel() {}

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }

    public Currency currency() {
        return mCurrency;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }

    @Override
    public String toString() {
        // Currency is not printed.
        return new StringBuilder().append(PurchaseModel.class.getSimpleName())
                                  .append(", id<").append(mId).append(">")
                                  .append(", price<").append(mPrice).append(">")
                                  .append(", status<").append(mStatus).append(">")
                                  .append(", orderedTime<").append(mOrderedTime).append(">")
                                  .append(", deliveredTime<").append(mDeliveredTime).append(">")
                                  .toString();
    }
}
