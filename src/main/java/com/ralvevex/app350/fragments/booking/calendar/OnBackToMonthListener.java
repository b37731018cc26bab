/*
 * Callback interface with a single no-argument method, onBackToMonth.
 */
package com.ralvevex.app350.fragments.booking.calendar;

public interface OnBackToMonthListener {
    void onBackToMonth();
}
