/*
 * Wraps one phone number string that Gson reads from the "phoneNumber" key, so a JSON list of such
 * objects maps to List<PhoneNumber>.
 */
package com.ralvevex.app350.models.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }

}
