/*
 * Gson-filled holder for a single dateTime long from JSON, exposed only through a getter.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour {

    @SerializedName("dateTime")
    private long mDateTime;

    public long dateTime() {
        return mDateTime;
    }

}
