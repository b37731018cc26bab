/*
 * Callback a host implements to switch to the login screen.
 */
package com.ralvevex.app350.fragments.account;

public interface OnSwitchToLoginListener {

    void onSwitchedToLogin();

}
