/*
 * Fills the injected field of a BookingServiceFragment. injectMembers first runs the injector
 * supplied for Fragment, then sets mRequestManager from the provider, calling get once per
 * injection. The constructor asserts both dependencies are non-null, a check that runs only when
 * assertions are enabled, and create is a static factory for the same object.
 */
package com.ralvevex.app350.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingServiceFragment_MembersInjector implements MembersInjector<BookingServiceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public BookingServiceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(BookingServiceFragment instance) {
    // A null instance fails here with a clear message instead of later, in the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<BookingServiceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new BookingServiceFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
