/*
 * Serializable amount with a currency id, filled by Gson from the "value" and "currencyId" keys.
 * The copy constructor copies both fields, and equals and hashCode compare the same pair of
 * fields.
 */
package com.ralvevex.app350.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable for as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -1486100121952384711L;

    @SerializedName("value")
    private double mValue;
    @SerializedName("currencyId")
    private int mCurrencyId;

    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }

    public double value() {
        return mValue;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean isEqual = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass())
                isEqual = false;
            else {
                Price another = (Price)anotherObject;
                if (!(mValue == another.mValue))
                    isEqual = false;
                else if (!(mCurrencyId == another.mCurrencyId))
                    isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * The cast gives 0.0 and -0.0, which equals takes as equal, one hash.
     */
    @Override
    public int hashCode() {
        // The value is truncated, so 12.3 and 12.9 in currency 1 both hash to 31 + 12 = 43. Equal
        // prices always share a hash, because equal values truncate to the same integer.
        return 31 * mCurrencyId + (int) mValue;
    }

    @Override
    public String toString() {
        return Price.class.getSimpleName() + ", value<" + mValue + ">, currencyId<"
                + mCurrencyId + ">";
    }

}
