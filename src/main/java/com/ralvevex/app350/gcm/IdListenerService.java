/*
 * Reacts when the Instance ID service reports a token refresh by starting
 * RegistrationIntentService, which fetches the new token and sends it to the backend.
 */
package com.ralvevex.app350.gcm;

import android.content.Intent;

import com.ralvevex.app350.utils.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class IdListenerService extends InstanceIDListenerService {
    
    private static final String TAG = IdListenerService.class.getSimpleName();
    
    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
