package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.shop.ShopProductModel;

/**
 * Passes the thumbnail view, the product and its position together.
 */
public interface OnProductDescriptionClickListener {
    void onProductDescriptionClicked(ImageView thumbnailView, ShopProductModel productModel, int position);
}
