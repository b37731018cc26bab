/*
 * Callback passing the int contactId of the contact a message should be sent to.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnSendMessageClickedListener {
    void onSendMessageClicked(int contactId);
}
