/*
 * Exposes one accessor through which callers obtain an ImageDownloader.
 */
package com.ralvevex.app350.components.network;

public interface ImageDownloaderProvider {

    ImageDownloader getImageDownloader();

}
