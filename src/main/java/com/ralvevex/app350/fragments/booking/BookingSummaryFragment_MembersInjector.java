/*
 * Fills a BookingSummaryFragment's injected fields as a Dagger MembersInjector. The Fragment
 * supertype injector runs first, then a RequestManager and an ImageDownloader are taken from their
 * providers and written straight into the fragment's fields. The static create method and the
 * constructor are two equal ways to build it from the three providers.
 */
package com.ralvevex.app350.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSummaryFragment_MembersInjector implements MembersInjector<BookingSummaryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingSummaryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and surfaces on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingSummaryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called at injection time, so whether the fragment shares an instance with others
    // depends on the provider's scope.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingSummaryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingSummaryFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
