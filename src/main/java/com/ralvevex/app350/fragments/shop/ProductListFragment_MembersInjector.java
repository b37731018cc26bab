/*
 * Fills the four injectable fields of a ProductListFragment from Dagger providers, after
 * delegating to the Fragment-level injector: the brand manager, request manager, image downloader
 * and cart manager. ProductListFragment requests injection from onActivityCreated, so these fields
 * are null before that point. Any code that uses them, such as loading products or choosing the
 * placeholder logo, must run later.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;

  public ProductListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    // These assertions guard the constructor only when the JVM runs with them enabled. Otherwise a
    // null provider surfaces as a NullPointerException on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    // The null check comes first, so a rejected call leaves no field half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first, then each get() runs once per call. Whether the fragment
    // shares instances or receives fresh ones depends on each provider's scope, not on this class.
    supertypeInjector.injectMembers(instance);
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
  }

  public static MembersInjector<ProductListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    return new ProductListFragment_MembersInjector(
        supertypeInjector,
        mAppBrandManagerProvider,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mMyCartManagerProvider);
  }
}
