/*
 * Callback a host implements to learn that login has finished.
 */
package com.ralvevex.app350.fragments.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();

}
