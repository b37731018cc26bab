/*
 * Callback for the add-payment-info action, carrying the chosen product list and its
 * PurchaseDelivery together in one call.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.shop.PurchaseDelivery;
import com.ralvevex.app350.models.shop.ShopProductModel;

import java.util.List;

public interface OnAddPaymentInfoClickedListener {
    void onAddPaymentInfoClicked(List<ShopProductModel> productList, PurchaseDelivery purchaseDelivery);
}
