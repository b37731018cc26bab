/*
 * Wraps a booking id under the capitalized JSON key "BookingId", so the same object can be built
 * in code, changed, read back, and sent or received with that key.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

    @SerializedName("BookingId")
    private int mBookingId;

    public BookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public void setBookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public int bookingId() {
        return mBookingId;
    }

}
