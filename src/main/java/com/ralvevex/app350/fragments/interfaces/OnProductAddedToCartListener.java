/*
 * Callback passing the ShopProductModel that has been added to the cart.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.shop.ShopProductModel;

public interface OnProductAddedToCartListener {
    void onProductAddedToCart(ShopProductModel productModel);
}
