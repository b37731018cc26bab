/*
 * Fills the injectable fields of a ShopCategoriesFragment. The constructor, or create, stores one
 * injector for the Fragment supertype and one provider for each field. injectMembers runs the
 * supertype injector first, then asks each provider for a value and writes it straight into the
 * fragment's package-visible fields. A new get() call is made on every injection, so whether
 * fragments share an instance depends on how each provider is bound.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopCategoriesFragment_MembersInjector implements MembersInjector<ShopCategoriesFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public ShopCategoriesFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {  
    // The asserts only run when assertions are enabled, so a null argument is not caught here and
    // only surfaces as a NullPointerException when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(ShopCategoriesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own three fields.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor, returning the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ShopCategoriesFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {  
      return new ShopCategoriesFragment_MembersInjector(
          supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mAppBrandManagerProvider);
  }
}
