package com.ralvevex.app350.fragments.interfaces;

/**
 * The feed item is identified by int id.
 */
public interface OnFeedLikesClickedListener {
    void onFeedLikesClicked(int feedId);
}
