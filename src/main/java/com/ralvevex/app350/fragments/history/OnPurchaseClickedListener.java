package com.ralvevex.app350.fragments.history;

import com.ralvevex.app350.models.history.PurchaseModel;

/**
 * Opens the products of a past purchase.
 */
public interface OnPurchaseClickedListener {
    void onPurchaseClicked(PurchaseModel purchase);
}
