/*
 * Fills FinalizePurchaseFragment2's injected field: injectMembers first runs the Fragment
 * supertype injector, then sets mAppSettingsManager from its Provider. create is a static factory
 * that takes the same two arguments as the constructor.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment2_MembersInjector implements MembersInjector<FinalizePurchaseFragment2> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public FinalizePurchaseFragment2_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // Java asserts run only when assertions are enabled; without them, null providers are accepted
    // here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so that Fragment-level members are set before this class's field.
    supertypeInjector.injectMembers(instance);
    // The manager is fetched from the Provider on every injection; whether it is the same instance
    // depends on the provider's binding.
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  public static MembersInjector<FinalizePurchaseFragment2> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    return new FinalizePurchaseFragment2_MembersInjector(supertypeInjector, mAppSettingsManagerProvider);
  }
}
