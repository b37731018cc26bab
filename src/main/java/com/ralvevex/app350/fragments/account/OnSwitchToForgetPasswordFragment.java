/*
 * Callback a host implements to switch to the forgotten-password screen.
 */
package com.ralvevex.app350.fragments.account;

public interface OnSwitchToForgetPasswordFragment {

    void onSwitchedToForgetPassword();

}
