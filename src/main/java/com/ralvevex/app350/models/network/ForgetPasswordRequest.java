/*
 * Holds a password-reset request body: create pairs the email with the app id from Configuration,
 * so callers never set the app id themselves.
 */
package com.ralvevex.app350.models.network;

import com.ralvevex.app350.Configuration;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {
    @SerializedName("email")
    private String mEmail;
    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest();
        forgetPasswordRequest.mEmail = email;
        forgetPasswordRequest.mAppId = Configuration.APP_ID;

        return forgetPasswordRequest;
    }
}
