/*
 * Fills a SplashActivity's injected fields. injectMembers rejects a null instance, delegates
 * inherited fields to the BaseActivity injector, then assigns four fields from their providers,
 * each through one get() call. create is a static factory that forwards its arguments unchanged to
 * the constructor.
 */
package com.ralvevex.app350.activities;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * This injector covers fields declared on BaseActivity, so only SplashActivity's own four fields
   * are set below.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // The checks are assertions, active only when assertions are enabled. Otherwise a null
    // provider fails at its get() call during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class injection comes first, then each field gets a value from its provider. Whether
    // that value is shared or new depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // The arguments are passed in constructor order. A new injected field must be added to the
    // fields, the constructor, injectMembers and this factory together.
    return new SplashActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mCurrenciesManagerProvider, mAppBrandManagerProvider, mAppSettingsManagerProvider);
  }
}
