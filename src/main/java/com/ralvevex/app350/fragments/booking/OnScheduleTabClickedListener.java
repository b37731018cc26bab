/*
 * Callback with no arguments for a click on the schedule tab.
 */
package com.ralvevex.app350.fragments.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
