/*
 * Callback receiving the chosen staff, picked services, long start and end times, and a double
 * total price.
 */
package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;

import java.util.List;

public interface OnConfirmBookingClickedListener {
    void onConfirmBookingClicked(BookingStaffModel pickedStaff, List<BookingServiceModel> services, long startTime, long endTime, double totalPrice);
}
