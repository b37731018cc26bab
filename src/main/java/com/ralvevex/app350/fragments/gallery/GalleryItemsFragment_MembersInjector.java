/*
 * Fills GalleryItemsFragment's two @Inject fields from providers. The constructor stores the base
 * Fragment injector and one provider per field. injectMembers first runs the base injector on the
 * instance, then takes a RequestManager and an ImageDownloader from their providers, asking them
 * anew on each call. create is a static shorthand for the constructor.
 */
package com.ralvevex.app350.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemsFragment_MembersInjector implements MembersInjector<GalleryItemsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public GalleryItemsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts are checked only when assertions are enabled at runtime; otherwise the
    // arguments are stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(GalleryItemsFragment instance) {
    if (instance == null) {
      // A null instance stops injection before the base injector runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<GalleryItemsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new GalleryItemsFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
