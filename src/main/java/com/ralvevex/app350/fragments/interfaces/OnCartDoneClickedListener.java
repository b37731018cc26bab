/*
 * Parameterless callback invoked when the cart's done action is clicked.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnCartDoneClickedListener {
    void onCartDoneClicked();
}
