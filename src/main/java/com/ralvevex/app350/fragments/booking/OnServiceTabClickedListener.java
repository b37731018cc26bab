/*
 * Callback with no arguments for a click on the service tab.
 */
package com.ralvevex.app350.fragments.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
