/*
 * Holds one like entry parsed by Gson. Its getters reach through the nested owner and substitute
 * -1 or null when the owner is absent.
 */
package com.ralvevex.app350.models.feed;

import com.ralvevex.app350.models.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("createdOn")
    private long mCreatedOn;

    /**
     * -1 stands for a missing owner, so callers must not treat it as a real id.
     */
    public int ownerId() {
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        // The nested owner is printed through FeedOwner.toString.
        return new StringBuilder().append(LikeModel.class.getSimpleName())
                                  .append(", mId<").append(mId).append(">")
                                  .append(", mFeedOwner<").append(mFeedOwner).append(">")
                                  .toString();
    }
}
