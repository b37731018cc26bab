package com.ralvevex.app350.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app350.models.files.ArtygeekFile;

import java.util.List;

/**
 * The parameter named config holds the files; imageIndex selects among them.
 */
public interface OnOpenPhotoGalleryListener {
    void onOpenFullscreenPhotoGallery(ImageView photoView, List<ArtygeekFile> config, int imageIndex);
}
