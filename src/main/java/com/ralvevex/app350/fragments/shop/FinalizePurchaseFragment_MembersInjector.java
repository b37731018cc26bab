/*
 * Fills FinalizePurchaseFragment's three injected fields. injectMembers rejects a null instance,
 * runs the Fragment supertype injector, then assigns the AppSettingsManager, AccountManager and
 * RequestManager, in that order, each from its own Provider. The static create factory only
 * forwards its four arguments to the constructor.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment_MembersInjector implements MembersInjector<FinalizePurchaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public FinalizePurchaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment instance) {
    // Fails before any injection so a null fragment is never partly filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so Fragment-level members are set before the three manager
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    // The fields are assigned directly, so they must not be private in FinalizePurchaseFragment,
    // which shares this package.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<FinalizePurchaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // Returns a new injector on every call; nothing is cached.
    return new FinalizePurchaseFragment_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mAccountManagerProvider, mRequestManagerProvider);
  }
}
