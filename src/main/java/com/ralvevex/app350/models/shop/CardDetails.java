/*
 * Collects the card number, expiry and CVV for a card payment. setExpiredDate turns a month and a
 * year into epoch milliseconds.
 */
package com.ralvevex.app350.models.shop;

import com.ralvevex.app350.Configuration;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class CardDetails implements Serializable {
    private static final long serialVersionUID = 2283410898803702172L;

    private static final int DUMMY_MONTH_DAY = 15;

    @SerializedName("number")
    private String mNumber;
    @SerializedName("expiredDate")
    private long mExpiredDate;
    @SerializedName("cvv")
    private String mCvv;

    public void setNumber(String number) {
        mNumber = number;
    }

    /**
     * month uses Calendar's zero-based rule, so 0 is January and 11 is December. clear() zeroes
     * the time fields first, so month 0 gives the 15th of January at midnight in the configured
     * zone.
     */
    public void setExpiredDate(int month, int year) {
        Calendar utcCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        utcCalendar.clear();
        utcCalendar.set(year, month, DUMMY_MONTH_DAY);
        mExpiredDate = utcCalendar.getTimeInMillis();
    }

    public void setCvv(String cvv) {
        mCvv = cvv;
    }
}
