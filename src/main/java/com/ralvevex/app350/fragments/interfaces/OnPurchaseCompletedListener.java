/*
 * Parameterless callback telling the receiver that a purchase has been completed.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnPurchaseCompletedListener {
    void onPurchaseCompleted();
}
