/*
 * Outgoing report request whose two values are fixed at construction and leave the object only
 * through Gson serialization.
 */
package com.ralvevex.app350.models.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
