package com.ralvevex.app350.models.network;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON keys "access_token", "firstName", "lastName" and "email" onto these public
 * fields.
 */
public class AccessTokenResponseModel {
    @SerializedName("access_token")
    public String access_token;
    @SerializedName("firstName")
    public String first_name;
    @SerializedName("lastName")
    public String last_name;
    @SerializedName("email")
    public String email;

    @Override
    public String toString() {
        // The access token is a live credential, so it is never printed.
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + (access_token != null ? "hidden" : null) + ">";
    }
}
