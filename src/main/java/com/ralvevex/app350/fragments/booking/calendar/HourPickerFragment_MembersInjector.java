/*
 * Dagger MembersInjector for HourPickerFragment. It runs the Fragment supertype injector, then
 * stores a RequestManager taken from its provider in the fragment's mRequestManager field.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourPickerFragment_MembersInjector implements MembersInjector<HourPickerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public HourPickerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(HourPickerFragment instance) {
    // A null fragment is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fragment dereferences this field in onStart, onStop and every hours request, so
    // injection must come before those calls.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<HourPickerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new HourPickerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
