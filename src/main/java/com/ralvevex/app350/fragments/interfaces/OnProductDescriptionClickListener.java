package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.shop.ShopProductModel;

/**
 * Passes the thumbnail view, the product and the action that its details offer
 * (ProductDetailsFragment.ACTION_ADD or ACTION_REMOVE) together.
 */
public interface OnProductDescriptionClickListener {
    void onProductDescriptionClicked(ImageView thumbnailView, ShopProductModel productModel, int action);
}
