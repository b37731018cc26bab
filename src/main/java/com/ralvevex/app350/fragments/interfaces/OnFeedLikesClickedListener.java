package com.ralvevex.app350.fragments.interfaces;

/**
 * Method name keeps the Listener suffix; the feed item is identified by int id.
 */
public interface OnFeedLikesClickedListener {
    void onFeedLikesClickedListener(int feedId);
}
