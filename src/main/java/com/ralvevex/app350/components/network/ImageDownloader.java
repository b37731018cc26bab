/*
 * Declares loading an image into an ImageView from either a string URI or a local File, with an
 * int placeholder and an optional Picasso Transformation, plus prefetching by URI.
 */
package com.ralvevex.app350.components.network;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.io.File;

public interface ImageDownloader {
    void downloadArtyGeekImage(String uri, int placeholder, ImageView imageView);

    void downloadArtyGeekImage(File file, int placeholder, ImageView imageView);

    void downloadArtyGeekImage(String uri, int placeholder, ImageView imageView, Transformation transformation);

    void prefetchArtyGeekImage(String uri);
}
