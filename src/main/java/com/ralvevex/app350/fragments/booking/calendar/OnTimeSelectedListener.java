/*
 * Callback interface that receives the selected time as a long date value.
 */
package com.ralvevex.app350.fragments.booking.calendar;

public interface OnTimeSelectedListener {
    void onTimeSelected(long date);
}
