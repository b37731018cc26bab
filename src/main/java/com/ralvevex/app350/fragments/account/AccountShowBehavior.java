/*
 * Integer codes that tell MyAccountFragment which account screen to open.
 */
package com.ralvevex.app350.fragments.account;

public interface AccountShowBehavior {
    int SHOW_USER_ACCOUNT = 0;
    int SHOW_LOGIN = 1;
    int SHOW_SIGN_IN = 2;
    int SHOW_MY_SETTINGS = 3;
}
