/*
 * Builds the body that registers a device token with the server. create stores the token, marks
 * the app type as Android and reads the device's ANDROID_ID from the secure settings. Gson then
 * writes the three fields under the names in the annotations.
 */
package com.ralvevex.app350.models.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {
    public static final int APP_TYPE_ANDROID = 0;

    @SerializedName("Token")
    private String mToken;
    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;
    @SerializedName("ApplicationType")
    private int mApplicationType;

    public static DeviceTokenModel create(ContentResolver contentResolver, String token) {
        DeviceTokenModel deviceTokenModel = new DeviceTokenModel();
        deviceTokenModel.setToken(token);
        deviceTokenModel.setApplicationType(APP_TYPE_ANDROID);
        // ANDROID_ID is read through the ContentResolver the caller passes in, and whatever string
        // comes back is stored unchanged.
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        deviceTokenModel.setDeviceId(deviceId);

        return deviceTokenModel;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setApplicationType(int applicationType) {
        mApplicationType = applicationType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        return DeviceTokenModel.class.getSimpleName() + ", token<" + mToken +
                ">, deviceId<" + mDeviceId + ">";
    }
}
