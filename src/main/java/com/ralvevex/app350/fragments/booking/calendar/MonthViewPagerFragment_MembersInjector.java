/*
 * Dagger MembersInjector for MonthViewPagerFragment: injectMembers first runs the Fragment
 * supertype injector, then writes a RequestManager from its Provider into the package-private
 * mRequestManager field. The static create method is its factory.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthViewPagerFragment_MembersInjector implements MembersInjector<MonthViewPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public MonthViewPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These null checks only run when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(MonthViewPagerFragment instance) {
    // A null instance is rejected before any injection work begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Sets the field directly, which works because it is package-private and this injector lives
    // in the same package.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<MonthViewPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new MonthViewPagerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
