/*
 * Serializable staff entry with an id, a name, a profession and an image name, read-only after
 * Gson fills it. It defines value equality, so instances from different responses compare equal
 * and work as hash keys.
 */
package com.ralvevex.app350.models.booking;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

    private static final long serialVersionUID = -7225289068230890912L;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profession")
    private String mProfession;
    @SerializedName("imageName")
    private String mImageName;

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

    /**
     * Two instances are equal only for the same class and a matching id, name, profession and
     * image name, with each string compared through Utils.equalsObjects.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        BookingStaffModel staffModel = (BookingStaffModel) other;
        return mId == staffModel.mId
                && Utils.equalsObjects(mName, staffModel.mName)
                && Utils.equalsObjects(mProfession, staffModel.mProfession)
                && Utils.equalsObjects(mImageName, staffModel.mImageName);
    }

    /**
     * Hashing on the id alone stays consistent with equals, because equal objects always share an
     * id. Entries with the same id but other differing fields land in the same bucket yet are not
     * equal.
     */
    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(BookingStaffModel.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", name<").append(mName).append(">")
                .append(", imageName<").append(mImageName).append(">")
                .toString();
    }

}
