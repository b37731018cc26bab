/*
 * Callback receiving the BookingServiceModel taken out of the picked set.
 */
package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingServiceModel;

public interface OnServiceDepickedListener {

    void onServiceDepicked(BookingServiceModel service);
}
