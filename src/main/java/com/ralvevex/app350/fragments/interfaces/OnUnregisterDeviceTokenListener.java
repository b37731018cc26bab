/*
 * Parameterless request to unregister the device token; the token itself is not passed.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnUnregisterDeviceTokenListener {
    void onUnregisterDeviceToken();
}
