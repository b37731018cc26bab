/*
 * Parameterless callback telling the receiver that a booking has been completed.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnBookingCompletedListener {
    void onBookingCompleted();
}
