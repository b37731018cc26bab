/*
 * Fetches this device's GCM registration token and posts it to the backend on the IntentService
 * worker thread. onCreate has the application's injector fill the RequestManager and
 * AccountManager fields; this must happen before onHandleIntent uses mRequestManager.
 * onHandleIntent asks InstanceID for a token under the sender id taken from resources.
 * sendRegistrationToServer then wraps the token, together with the content resolver, in a
 * DeviceTokenModel and hands it to registerDevice, whose callbacks only log the result.
 */
package com.ralvevex.app350.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.models.network.DeviceTokenModel;
import com.ralvevex.app350.utils.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Registers device to backend with GCM token via IntentService.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    public RegistrationIntentService() {
        // The tag is also the name that IntentService gives its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        String token = null;
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // getToken is a blocking network call, which is acceptable here because onHandleIntent
            // runs off the main thread; any failure throws and lands in the catch below.
            token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");

            sendRegistrationToServer(token);
        } catch (Exception e) {
            // Any failure, including an IO error from getToken, is only logged. In that case no
            // registration is sent, and nothing in this method retries.
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    private void sendRegistrationToServer(String token) {
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " + deviceToken);
        mRequestManager.registerDevice(deviceToken, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                Logger.v(TAG, "registerDevice, onSuccess");
            }

            @Override
            public void onError(RetrofitException error, Integer code, String message) {
                Logger.v(TAG, "registerDevice, onError");
            }
        });
    }

}
