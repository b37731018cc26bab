/*
 * Describes the author of a post or a like, mapped from the JSON "owner" object. The id is
 * read-only. Name and image can be set locally, which FeedModel does after creating an empty
 * owner.
 */
package com.ralvevex.app350.models.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {

    /**
     * Must stay unchanged, or owners serialized inside older FeedModel copies can no longer be
     * read.
     */
    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(FeedOwner.class.getSimpleName())
                                  .append(", mId<").append(mId).append(">")
                                  .append(" mUserName<").append(mUserName).append(">")
                                  .append(", mImageName<").append(mImageName).append(">")
                                  .toString();
    }
}
