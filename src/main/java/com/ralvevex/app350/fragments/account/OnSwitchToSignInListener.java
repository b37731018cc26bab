/*
 * Callback a host implements to switch to the sign-in screen.
 */
package com.ralvevex.app350.fragments.account;

public interface OnSwitchToSignInListener {

    void onSwitchedToSignIn();

}
