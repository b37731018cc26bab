package com.ralvevex.app350.fragments.interfaces;

/**
 * The profile is chosen by contactId.
 */
public interface OnOpenProfileClickedListener {
    void onOpenProfileClicked(int contactId);
}
