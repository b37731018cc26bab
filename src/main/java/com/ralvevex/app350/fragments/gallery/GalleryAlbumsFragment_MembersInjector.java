/*
 * Sets GalleryAlbumsFragment's mRequestManager and mImageDownloader: injectMembers rejects a null
 * target, runs the Fragment supertype injector, then takes each field from its provider in turn.
 * The static create factory only wraps the constructor. The fragment's onStop and
 * getImageDownloader read these two fields, so they hold null until injectMembers has run on the
 * instance.
 */
package com.ralvevex.app350.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAlbumsFragment_MembersInjector implements MembersInjector<GalleryAlbumsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public GalleryAlbumsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // Checked only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(GalleryAlbumsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injectMembers, so injecting the same fragment twice replaces both
    // fields with whatever the providers return at that time.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<GalleryAlbumsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new GalleryAlbumsFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
