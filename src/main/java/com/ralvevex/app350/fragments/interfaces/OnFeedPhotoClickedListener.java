/*
 * Callback for a feed photo click, passing the clicked ImageView with its FeedModel.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.feed.FeedModel;

public interface OnFeedPhotoClickedListener {
    void onFeedPhotoClicked(ImageView photoView, FeedModel feedModel);
}
