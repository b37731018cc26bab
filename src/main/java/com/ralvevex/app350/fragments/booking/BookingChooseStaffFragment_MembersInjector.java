/*
 * Fills the fragment's three injected service fields from providers. The constructor, or the
 * static create factory that wraps it, keeps an injector for the parent type and one provider per
 * field. injectMembers runs the parent-type injector first and then assigns each field from a
 * fresh get call, so each provider decides whether the fragment receives a shared or a new
 * instance.
 */
package com.ralvevex.app350.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingChooseStaffFragment_MembersInjector
    implements MembersInjector<BookingChooseStaffFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingChooseStaffFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingChooseStaffFragment instance) {
    // A null fragment is rejected up front with a message instead of failing at the first field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields inherited from Fragment are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingChooseStaffFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingChooseStaffFragment_MembersInjector(
        supertypeInjector,
        mAppBrandManagerProvider,
        mRequestManagerProvider,
        mImageDownloaderProvider);
  }
}
