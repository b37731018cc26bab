package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingStaffModel;

/**
 * Supplies the picked BookingStaffModel; HourPickerFragment reads it when requesting free hours.
 */
public interface PickedStaffProvider {
    BookingStaffModel pickedStaff();
}
