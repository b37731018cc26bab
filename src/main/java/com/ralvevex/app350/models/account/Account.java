/*
 * Mutable account record that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that Java serialization can also write out. It nests an AccountSettings and an
 * AccountAddress object, and both are Serializable as well. Every field except the id has a plain
 * getter and setter. The id has only a getter, so it comes from deserialization and stays 0 on an
 * instance built in code. toString dumps most fields for logging.
 */
package com.ralvevex.app350.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Pinned stream version: Java serialization rejects stored instances whose version value
     * differs from this one.
     */
    private static final long serialVersionUID = -9205381642569744360L;
    /**
     * The annotation strings fix the JSON keys, so renaming the m-prefixed fields does not change
     * the wire format, but editing an annotation does.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("phoneNumber")
    private String mPhoneNumber;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("birthday")
    private long mBirthday;
    @SerializedName("gender")
    private int mGender;
    @SerializedName("settings")
    private AccountSettings mAccountSettings;
    @SerializedName("address")
    private AccountAddress mAccountAddress;

    public int id() {
        return mId;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public long birthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public AccountSettings settings() {
        return mAccountSettings;
    }

    public void setSettings(AccountSettings accountSettings) {
        mAccountSettings = accountSettings;
    }

    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    /**
     * Output reads like "Account, id<7>, imageName<...>, ...". Gender is left out. Nested settings
     * and address print through their own toString, or as "null" when absent.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(Account.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", imageName<").append(mImageName).append(">")
                .append(", firstName<").append(mFirstName).append(">")
                .append(", lastName<").append(mLastName).append(">")
                .append(", email<").append(mEmail).append(">")
                .append(", phoneNumber<").append(mPhoneNumber).append(">")
                .append(", birthday<").append(mBirthday).append(">")
                .append(", settings<").append(mAccountSettings).append(">")
                .append(", address<").append(mAccountAddress).append(">")
                .toString();
    }

}
