/*
 * Callback delivering the single ShopCategoryModel that was picked, with no return value.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.shop.ShopCategoryModel;

public interface OnCategoryPickedListener {
    void onCategoryPicked(ShopCategoryModel categoryModel);
}
