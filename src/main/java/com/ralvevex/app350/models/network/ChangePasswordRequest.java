/*
 * Carries the old and new password as a Gson JSON body, and create fills both fields in one step
 * because the class has no setters or getters.
 */
package com.ralvevex.app350.models.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("newPassword")
    private String mNewPassword;
    @SerializedName("oldPassword")
    private String mOldPassword;

    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.mOldPassword = oldPassword;
        changePasswordRequest.mNewPassword = newPassword;

        return changePasswordRequest;
    }
}
