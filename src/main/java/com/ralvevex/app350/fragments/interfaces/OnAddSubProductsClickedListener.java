/*
 * Callback passing the one ShopProductModel whose sub-products are to be added.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.shop.ShopProductModel;

public interface OnAddSubProductsClickedListener {
    void onAddSubProductsClicked(ShopProductModel productModel);
}
