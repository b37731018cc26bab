/*
 * Dagger members injector for the gallery activity. It chains to BaseActivity's injector, so the
 * base fields are set first, and then sets the image downloader from its provider.
 */
package com.ralvevex.app350.activities;

import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageGalleryActivity_MembersInjector implements MembersInjector<FullscreenImageGalleryActivity> {

    private final MembersInjector<BaseActivity> supertypeInjector;

    private final Provider<ImageDownloader> mImageDownloaderProvider;

    public FullscreenImageGalleryActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
        // These null checks run only when Java assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
    }

    @Override
    public void injectMembers(FullscreenImageGalleryActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Running the base injector first fills the marketing popup config and brand manager
        // before the downloader.
        supertypeInjector.injectMembers(instance);
        instance.mImageDownloader = mImageDownloaderProvider.get();
    }

    /**
     * Static factory that wraps the constructor with the same two arguments.
     */
    public static MembersInjector<FullscreenImageGalleryActivity> create(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
        return new FullscreenImageGalleryActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
    }
}
