/*
 * Serializable postal address nested in an account, holding country, city, street address and zip
 * code as strings that Gson maps from the annotated keys. Each field has a matching getter and
 * setter and no value is checked, so any of them may be null.
 */
package com.ralvevex.app350.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    private static final long serialVersionUID = -4588184928066979203L;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("city")
    private String mCity;
    @SerializedName("address")
    private String mAddress;
    /**
     * The JSON key is "zip" even though the accessors are named zipCode.
     */
    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    /**
     * Prints all four fields, with unset ones shown as "null".
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(AccountAddress.class.getSimpleName())
                .append(", country<").append(mCountry).append(">")
                .append(", city<").append(mCity).append(">")
                .append(", address<").append(mAddress).append(">")
                .append(", zipCode<").append(mZipCode).append(">")
                .toString();
    }

}
