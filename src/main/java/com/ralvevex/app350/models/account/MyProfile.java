/*
 * Read-only profile as Gson fills it from JSON: identity and contact fields, address and settings
 * objects, and lists of appointments, purchases and feeds. Unlike Account, it is not Serializable
 * and has no setters. It exposes only the id, the image name, a derived display name and the three
 * lists, so the other fields are held but never read inside this class.
 */
package com.ralvevex.app350.models.account;

import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {

    @SerializedName("id")
    private int mId;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phoneNumber")
    private String mPhoneNumber;
    @SerializedName("gender")
    private int mGender;
    @SerializedName("birthday")
    private long mBirthday;
    @SerializedName("address")
    private AccountAddress mAddress;
    @SerializedName("settings")
    private AccountSettings mSettings;
    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;
    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;
    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Uses "first last" only when both parts are non-empty according to Utils.isEmpty; otherwise
     * it returns the email, which may itself be null. For example, first name "Ann" with an empty
     * last name yields the email, not "Ann".
     */
    public String name() {
        String name;
        if (!Utils.isEmpty(mFirstName) && !Utils.isEmpty(mLastName)) {
            name = mFirstName + " " + mLastName;
        } else {
            name = mEmail;
        }
        return name;
    }

    /**
     * These lists are returned as Gson built them, without copying, and are null when the key is
     * absent from the JSON.
     */
    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(MyProfile.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", firstName<").append(mFirstName).append(">")
                .append(", lastName<").append(mLastName).append(">")
                .toString();
    }

}
