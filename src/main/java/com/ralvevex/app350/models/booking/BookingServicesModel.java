/*
 * Serializable JSON entry with an id, a name, a profession, an image name and categories of
 * services, each a BookingCategoryModel holding the services themselves. All fields are read-only,
 * and toString prints only the id and name.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

    private static final long serialVersionUID = -3767557295648331646L;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profession")
    private String mProfession;
    @SerializedName("imageName")
    private String mImageName;
    /**
     * Null when the JSON lacks "categories"; the getter hands out this list itself.
     */
    @SerializedName("categories")
    private List<BookingCategoryModel> mCategories;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingCategoryModel> categories() {
        return mCategories;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(BookingServicesModel.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", name<").append(mName).append(">")
                .toString();
    }

}
