/*
 * Callback passing the int id of the feed item whose comments were requested.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnFeedCommentsClickedListener {
    void onFeedCommentsClicked(int feedId);
}
