/*
 * Callback delivering the single GalleryAlbum that was picked, with no return value.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.gallery.GalleryAlbum;

public interface OnGalleryAlbumPickedListener {
    void onGalleryAlbumPicked(GalleryAlbum galleryAlbum);
}
