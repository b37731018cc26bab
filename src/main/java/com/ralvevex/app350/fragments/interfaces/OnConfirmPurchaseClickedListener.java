/*
 * Callback for confirming a purchase, passing the phone TextView, the chosen PurchasePayment and
 * the comment text together.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.widget.TextView;

import com.ralvevex.app350.models.shop.PurchasePayment;

public interface OnConfirmPurchaseClickedListener {
    void onConfirmPurchaseClicked(TextView phoneView, PurchasePayment payment, String commentText);
}
