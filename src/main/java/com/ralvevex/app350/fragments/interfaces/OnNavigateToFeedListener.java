/*
 * Parameterless request to navigate to the feed, with no return value.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnNavigateToFeedListener {
    void navigateToFeed();
}
