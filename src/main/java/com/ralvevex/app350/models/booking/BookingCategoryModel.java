/*
 * Serializable service category read from JSON, with an id, a name, an image name and the list of
 * bookable services it contains. findServiceById searches that list linearly.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

    private static final long serialVersionUID = 7273600446254231409L;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("services")
    private List<BookingServiceModel> mServices;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingServiceModel> services() {
        return mServices;
    }

    /**
     * Returns the first service with the given id, or null when none matches. A null services
     * list, as left by JSON without that key, makes the loop throw NullPointerException.
     */
    public BookingServiceModel findServiceById(int serviceId) {
        for (BookingServiceModel serviceModel : mServices) {
            if (serviceModel.id() == serviceId) {
                return serviceModel;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(BookingCategoryModel.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(" name<").append(mName).append(">")
                .toString();
    }

}
