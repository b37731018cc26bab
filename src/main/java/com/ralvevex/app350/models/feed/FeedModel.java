/*
 * Holds one feed post. Gson fills it from JSON, where each @SerializedName tag ties a field to a
 * JSON key, and Java serialization can pass it between components. Author data lives in a nested
 * FeedOwner. The user getters turn a missing owner into null, and the user setters create an empty
 * owner on demand, so they work even when no owner was parsed. Text, creation time and like state
 * stay mutable, so a local edit or a like toggle can be shown without reloading.
 */
package com.ralvevex.app350.models.feed;

import com.ralvevex.app350.models.account.OwnerType;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedModel implements Serializable {

    /**
     * Changing this number makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    /**
     * Only compared against OwnerType.CLIENT in isClient; no other value is interpreted here.
     */
    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    @SerializedName("amountOfComments")
    private int mCommentsCount;

    public int id() {
        return mId;
    }
    
    public String text() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String imageName() {
        return mImageName;
    }
    
    public String videoName() {
        return mVideoName;
    }

    /**
     * A post counts as video when Utils.isEmpty says the video name is not empty; the image name
     * is not consulted.
     */
    public boolean isVideo() { return !Utils.isEmpty(mVideoName); }

    public long createdOn() {
        return mCreatedOn;
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    /**
     * Boxed so that a missing owner can be reported as null rather than as a made-up id.
     */
    public Integer userId() {
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    /**
     * Folds a missing owner and an empty name into one null result, so callers need only one
     * check.
     */
    public String userName() { return mFeedOwner == null || Utils.isEmpty(mFeedOwner.userName()) ? null : mFeedOwner.userName(); }

    /**
     * An owner created here has id 0 because nothing sets it, so userId() then returns 0, not
     * null.
     */
    public void setUserName(String userName) {
        if (mFeedOwner == null)
            mFeedOwner = new FeedOwner();
        mFeedOwner.setUserName(userName);
    }

    public String userImageName() { return mFeedOwner == null || Utils.isEmpty(mFeedOwner.imageName()) ? null : mFeedOwner.imageName(); }

    public void setUserImageName(String userImageName) {
        if (mFeedOwner == null)
            mFeedOwner = new FeedOwner();
        mFeedOwner.setImageName(userImageName);
    }

    public boolean isLiked() {
        return mIsLiked;
    }
    
    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        // Leaves out the text, the owner and the counts.
        return new StringBuilder().append(FeedModel.class.getSimpleName())
                                  .append(", id<").append(mId).append(">")
                                  .append(", imageName<").append(mImageName).append(">")
                                  .append(", videoName<").append(mVideoName).append(">")
                                  .append(", createdOn<").append(mCreatedOn).append(">")
                                  .toString();
    }
}
