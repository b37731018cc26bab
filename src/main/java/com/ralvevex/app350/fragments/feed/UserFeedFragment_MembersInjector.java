/*
 * Injects a UserFeedFragment's two fields in a fixed order: the Fragment supertype injector runs
 * first, then mAppBrandManager and then mRequestManager are taken from their providers. Each
 * injectMembers call asks each provider afresh through get, so whether instances are shared
 * depends on the providers passed to create or the constructor.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedFragment_MembersInjector implements MembersInjector<UserFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts act only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails later, at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the two field assignments, so base-class members are set
    // before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserFeedFragment_MembersInjector(
        supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider);
  }
}
