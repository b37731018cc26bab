/*
 * Callback with no arguments for a click on the staff tab.
 */
package com.ralvevex.app350.fragments.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
