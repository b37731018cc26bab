/*
 * Callback for picking a gallery item, passing the ImageView, the whole GalleryItem list and the
 * selected position.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.gallery.GalleryItem;

import java.util.List;

public interface OnGalleryItemPickedListener {
    void onGalleryItemPicked(ImageView photoView, List<GalleryItem> itemsList, int selectedPosition);
}
