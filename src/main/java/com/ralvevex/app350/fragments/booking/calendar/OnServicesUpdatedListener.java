/*
 * Callback interface with a single no-argument method, onServicesUpdated.
 */
package com.ralvevex.app350.fragments.booking.calendar;

public interface OnServicesUpdatedListener {
    void onServicesUpdated();
}
