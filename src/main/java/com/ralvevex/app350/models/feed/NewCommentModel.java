/*
 * Request body for posting a comment. It is built empty, filled through the two setters, then
 * written to JSON under the keys feedId and text.
 */
package com.ralvevex.app350.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    /**
     * Stays 0 unless setFeedId is called, and 0 is then sent as it is.
     */
    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("text")
    private String mText;

    public NewCommentModel() {}

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(NewCommentModel.class.getSimpleName())
                                  .append(", mFeedId<").append(mFeedId).append(">")
                                  .append(", mText<").append(mText).append(">")
                                  .toString();
    }
}
