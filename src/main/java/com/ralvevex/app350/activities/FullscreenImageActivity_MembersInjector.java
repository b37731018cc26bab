/*
 * Dagger members injector for FullscreenImageActivity. It first runs the AppCompatActivity
 * injector and then sets the image downloader from its provider. create wraps the constructor.
 */
package com.ralvevex.app350.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageActivity_MembersInjector implements MembersInjector<FullscreenImageActivity> {

    private final MembersInjector<AppCompatActivity> supertypeInjector;

    private final Provider<ImageDownloader> mImageDownloaderProvider;

    public FullscreenImageActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
    }

    @Override
    public void injectMembers(FullscreenImageActivity instance) {
        // A null target fails at once with an explicit message instead of failing later at a field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members come first, then this class's field.
        supertypeInjector.injectMembers(instance);
        instance.mImageDownloader = mImageDownloaderProvider.get();
    }

    public static MembersInjector<FullscreenImageActivity> create(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
        return new FullscreenImageActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
    }
}
