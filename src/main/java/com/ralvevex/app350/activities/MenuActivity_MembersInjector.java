/*
 * Fills a MenuActivity's injected fields from providers passed in at construction. injectMembers
 * rejects a null instance, runs the BaseActivity injector first so inherited fields are set, then
 * calls get() on each of eight providers once and assigns the results to the matching fields.
 * create is a static factory that passes its arguments to the constructor in the same order.
 */
package com.ralvevex.app350.activities;

import android.content.SharedPreferences;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  /**
   * This injector handles every field declared on BaseActivity, so this class only sets
   * MenuActivity's own fields.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Each provider feeds exactly one field of the same type in injectMembers.
   */
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  public MenuActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    // The assertions only check arguments when assertions are enabled. With them disabled, a null
    // provider is stored and causes a NullPointerException at its get() call during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so base fields exist before the subclass fields. After it, the
    // fields are assigned in declaration order with one get() each per call.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  /**
   * The parameter order here must match the constructor's. Adding an injected field means changing
   * the field list, the constructor, injectMembers and this factory together.
   */
  public static MembersInjector<MenuActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    return new MenuActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mCurrenciesManagerProvider, mAccountManagerProvider, mAppSettingsManagerProvider, mMyCartManagerProvider, mSharedPreferencesProvider, mMarketingPopupConfigProvider);
  }
}
