/*
 * Wraps one service id so that Gson writes it as an object with the key "id".
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;

    public ServiceId(int serviceId) {
        mId = serviceId;
    }

}
