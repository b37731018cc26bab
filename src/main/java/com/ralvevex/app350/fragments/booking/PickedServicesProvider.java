package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingServiceModel;

import java.util.List;

/**
 * Supplies the picked services; HourPickerFragment reads them from its parent when requesting
 * hours.
 */
public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
