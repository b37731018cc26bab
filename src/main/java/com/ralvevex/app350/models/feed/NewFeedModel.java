/*
 * Outgoing body for a new post. Any field left unset stays null, and Gson by default omits null
 * fields from the JSON it writes.
 */
package com.ralvevex.app350.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    public NewFeedModel() {}

    public void setText(String text) {
        mText = text;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    /**
     * Image and video names are set independently; nothing here prevents both from being set.
     */
    public void setVideoName(String videoName) { mVideoName = videoName; }

    @Override
    public String toString() {
        return new StringBuilder().append(NewFeedModel.class.getSimpleName())
                                  .append(", text<").append(mText).append(">")
                                  .append(", image<").append(mImageName).append(">")
                                  .append(", video<").append(mVideoName).append(">")
                                  .toString();
    }
}
