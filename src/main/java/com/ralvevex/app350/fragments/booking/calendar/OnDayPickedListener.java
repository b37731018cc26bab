/*
 * Callback that receives the BookingDateModel of the day the user picked.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import com.ralvevex.app350.models.booking.BookingDateModel;

public interface OnDayPickedListener {
    void onDayPicked(BookingDateModel day);
}
