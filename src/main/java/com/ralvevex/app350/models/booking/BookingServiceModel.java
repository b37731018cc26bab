/*
 * Serializable bookable service read from JSON, with an id, a name, a duration and a list of
 * prices per currency. price picks a value for one currency. mChecked is a selection flag held
 * alongside the server data.
 */
package com.ralvevex.app350.models.booking;

import com.ralvevex.app350.models.Price;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable {

    private static final long serialVersionUID = -3699698412904634049L;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("prices")
    private List<Price> mPrices;
    @SerializedName("duration")
    private int mDuration;

    /**
     * This field is not annotated, so Gson maps it under the field name mChecked. The initializer
     * makes it false unless the JSON carries that key.
     */
    private boolean mChecked = false;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Returns the first price whose currencyId matches, or the first price in the list when
     * currencyId is -1. It returns 0.0 for an empty list or when no currency matches. For example,
     * with prices [currency 1: 10.0, currency 2: 12.5], currency 2 gives 12.5, -1 gives 10.0 and 3
     * gives 0.0. A null prices list throws NullPointerException.
     */
    public double price(int currencyId) {
        double price = 0.0d;
        if (!mPrices.isEmpty()) {
            if (currencyId != -1) {
                for (Price priceModel : mPrices) {
                    if (priceModel.currencyId() == currencyId) {
                        price = priceModel.value();
                        break;
                    }
                }
            } else {
                price = mPrices.get(0).value();
            }
        }
        return price;
    }

    public int duration() {
        return mDuration;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(BookingServiceModel.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", checked<").append(mChecked).append(">")
                .append(", name<").append(mName).append(">")
                .append(", prices<").append(mPrices).append(">")
                .append(", duration<").append(mDuration).append(">")
                .toString();
    }

}
