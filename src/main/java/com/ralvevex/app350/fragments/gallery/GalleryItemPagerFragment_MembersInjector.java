/*
 * Fills the gallery pager fragment's injected fields from providers. injectMembers first runs the
 * supertype injector for Fragment members, then asks each provider for a value for
 * mImageDownloader and mAppBrandManager. Whether get returns a shared or a fresh instance depends
 * on the provider. One injector built through create can serve any number of fragments, since it
 * keeps only the three providers.
 */
package com.ralvevex.app350.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemPagerFragment_MembersInjector implements MembersInjector<GalleryItemPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public GalleryItemPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    // Java assertions run only when the runtime enables them, so a null provider may instead
    // surface later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(GalleryItemPagerFragment instance) {
    // Fails with an explicit message rather than a bare dereference when no fragment is given.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited injected fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  public static MembersInjector<GalleryItemPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    return new GalleryItemPagerFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider, mAppBrandManagerProvider);
  }
}
