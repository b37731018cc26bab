/*
 * Request body that names only the post whose like is flipped; the desired liked or unliked state
 * is not sent.
 */
package com.ralvevex.app350.models.feed;

import com.google.gson.annotations.SerializedName;

public class ToggleLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        // Prints the same single value that is sent.
        return new StringBuilder().append(ToggleLikeModel.class.getSimpleName())
                                  .append(", mFeedId<").append(mFeedId).append(">")
                                  .toString();
    }
}
