/*
 * Holds one shipping price for a currency id, plus the order amount above which shipping is free,
 * as read by Gson. It only exposes these values and does no calculation itself.
 */
package com.ralvevex.app350.models.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {
    @SerializedName("value")
    private double mValue;
    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;
    @SerializedName("currencyId")
    private int mCurrencyId;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() + ", mValue<" + mValue +
                ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping +
                ">, mCurrencyId<" + mCurrencyId + ">";
    }
}
