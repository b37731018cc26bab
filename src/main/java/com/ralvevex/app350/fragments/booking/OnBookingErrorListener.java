/*
 * Callback reporting a booking failure as a nullable Integer code plus message.
 */
package com.ralvevex.app350.fragments.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorCode, String errorMessage);
}
