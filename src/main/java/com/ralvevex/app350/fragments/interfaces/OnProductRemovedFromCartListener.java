/*
 * Callback passing the ShopProductModel that has been removed from the cart.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.shop.ShopProductModel;

public interface OnProductRemovedFromCartListener {
    void onProductRemovedFromCart(ShopProductModel productModel);
}
