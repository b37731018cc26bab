/*
 * Callback for a like toggle, passing the FeedModel and a RecyclerView.Adapter together in one
 * call.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app350.models.feed.FeedModel;

public interface OnFeedLikeToggledListener {
    void onFeedLikeToggled(FeedModel feedModel, RecyclerView.Adapter adapter);
}
