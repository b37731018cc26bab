/*
 * Day entry from a month JSON response: a dateTime long and an isFree flag, read-only once Gson
 * fills them.
 */
package com.ralvevex.app350.models.booking;

import com.ralvevex.app350.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

    @SerializedName("dateTime")
    private long mDateTime;
    @SerializedName("isFree")
    private boolean mIsFree;

    public long dateTime() {
        return mDateTime;
    }

    public boolean isFree() {
        return mIsFree;
    }

    @Override
    public String toString() {
        // Reads dateTime as epoch milliseconds in the GMT zone and prints it as day, full month
        // name and year in the default locale.
        Calendar calendarDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendarDate.setTimeInMillis(mDateTime);
        return new StringBuilder()
                .append(BookingMonthDay.class.getSimpleName())
                .append(", date<").append(String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", calendarDate)).append(">")
                .append(", isFree<").append(mIsFree).append(">")
                .toString();
    }

}
