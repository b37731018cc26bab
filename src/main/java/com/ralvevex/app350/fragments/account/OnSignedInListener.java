/*
 * Callback through which sign-in reports the entered email and password.
 */
package com.ralvevex.app350.fragments.account;

public interface OnSignedInListener {

    void onSignedIn(String email, String password);

}
