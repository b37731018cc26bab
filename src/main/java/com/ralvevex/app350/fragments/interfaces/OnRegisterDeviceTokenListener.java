/*
 * Parameterless request to register the device token; the token itself is not passed.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnRegisterDeviceTokenListener {
    void onRegisterDeviceToken();
}
