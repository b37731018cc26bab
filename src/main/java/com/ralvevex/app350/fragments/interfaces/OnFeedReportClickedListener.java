/*
 * Callback passing the int id of the feed item that is to be reported.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnFeedReportClickedListener {
    void onFeedReportClicked(int feedId);
}
