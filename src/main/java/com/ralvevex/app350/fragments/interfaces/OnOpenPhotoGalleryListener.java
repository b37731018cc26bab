/*
 * Callback that opens a fullscreen photo gallery over a list of ArtygeekFile entries, also passing
 * the ImageView involved.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.files.ArtygeekFile;

import java.util.List;

/**
 * imageIndex selects one of the files.
 */
public interface OnOpenPhotoGalleryListener {
    void onOpenFullscreenPhotoGallery(ImageView photoView, List<ArtygeekFile> files, int imageIndex);
}
