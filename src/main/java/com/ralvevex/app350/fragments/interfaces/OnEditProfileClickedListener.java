/*
 * Parameterless callback invoked when the edit-profile action is clicked.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnEditProfileClickedListener {
    void onEditProfileClicked();
}
