/*
 * Serializable user profile holding an id, name parts, an image name and a feed list, filled by
 * Gson. name() builds a display string from whichever name parts are present, and toString reuses
 * it.
 */
package com.ralvevex.app350.models.account;

import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;
    @SerializedName("id")
    private int mId;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns "unknown" when both parts are empty; otherwise it joins the non-empty parts. A first
     * name alone keeps its trailing space, so "Ann" with an empty last name gives "Ann ". A last
     * name alone gives just "Lee". Both present gives "Ann Lee".
     */
    public String name() {
        boolean isEmptyFirstName = Utils.isEmpty(mFirstName);
        boolean isEmptyLastName = Utils.isEmpty(mLastName);
        if (isEmptyFirstName && isEmptyLastName) {
            return "unknown";
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            if (!isEmptyFirstName) {
                nameBuilder.append(mFirstName)
                        .append(' ');
            }
            if (!isEmptyLastName) {
                nameBuilder.append(mLastName);
            }
            return nameBuilder.toString();
        }
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(UserProfile.class.getSimpleName())
                .append(", id<").append(mId).append(">")
                .append(", name<").append(name()).append(">")
                .toString();
    }

}
