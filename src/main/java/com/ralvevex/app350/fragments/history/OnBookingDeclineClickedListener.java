/*
 * Callback that MyAppointmentsListFragment hands to its adapter for decline clicks.
 */
package com.ralvevex.app350.fragments.history;

import com.ralvevex.app350.models.history.AppointmentModel;

/**
 * Declines a booked appointment.
 */
public interface OnBookingDeclineClickedListener {
    void onBookingDeclineClicked(AppointmentModel appointment);
}
