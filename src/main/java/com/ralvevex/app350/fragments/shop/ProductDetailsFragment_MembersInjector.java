/*
 * Fills the three injectable fields of a ProductDetailsFragment from Dagger providers, after first
 * letting the Fragment-level injector handle the superclass. The static create method and the
 * constructor only store their arguments, and no provider is called until injectMembers runs.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public ProductDetailsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own. Each provider's get() then runs once
    // per injectMembers call, in this order: image downloader, cart manager, brand manager.
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  public static MembersInjector<ProductDetailsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    return new ProductDetailsFragment_MembersInjector(
        supertypeInjector,
        mImageDownloaderProvider,
        mMyCartManagerProvider,
        mAppBrandManagerProvider);
  }
}
