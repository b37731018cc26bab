/*
 * Carries an error body that Gson fills from the JSON keys "error" and "message". message()
 * prefers a non-empty message, falls back to error, and returns null when Utils.isEmpty holds for
 * both.
 */
package com.ralvevex.app350.components.network;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error") private String mError;
    @SerializedName("message") private String mMessage;

    public String message() {
        String message = null;
        if (!Utils.isEmpty(mMessage)) {
            message = mMessage;
        } else if (!Utils.isEmpty(mError)) {
            message = mError;
        }
        return message;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }
}
