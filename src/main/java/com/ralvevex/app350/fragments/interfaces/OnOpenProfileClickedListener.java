package com.ralvevex.app350.fragments.interfaces;

/**
 * Method name keeps the Listener suffix; the profile is chosen by contactId.
 */
public interface OnOpenProfileClickedListener {
    void onOpenProfileClickedListener(int contactId);
}
