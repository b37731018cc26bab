/*
 * Dagger member injector for AboutUsFragment: injectMembers runs the Fragment supertype injector,
 * then fills the fragment's five @Inject fields, one get() per provider. The fragment calls it
 * from onActivityCreated through the application's injector, and create is a static factory that
 * matches the constructor.
 */
package com.ralvevex.app350.fragments;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsFragment_MembersInjector implements MembersInjector<AboutUsFragment> {
  /**
   * Runs before the field assignments so any injection owed to the Fragment type happens first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public AboutUsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // An explicit check, so a null instance fails with a clear message instead of inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call pulls one value per provider; whether it is shared or new depends on the
    // provider's binding.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor and passes them through.
   */
  public static MembersInjector<AboutUsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    return new AboutUsFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mAppBrandManagerProvider,
        mMarketingPopupConfigProvider,
        mAppSettingsManagerProvider);
  }
}
