/*
 * Callback receiving the newly selected BookingStaffModel.
 */
package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel staff);
}
