/*
 * Fills the four injected fields of a UserAccountFragment. injectMembers rejects a null instance,
 * runs the Fragment supertype injector, then takes a request manager, an image downloader, an
 * account manager and a currencies manager from their providers. The static create factory passes
 * its five arguments to the constructor unchanged.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAccountFragment_MembersInjector implements MembersInjector<UserAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  public UserAccountFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    // Assertions are checked only when they are enabled on the JVM, so in a normal run a null
    // provider is accepted here and fails only at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
  }

  @Override
  public void injectMembers(UserAccountFragment instance) {
    // Rejecting null up front gives a clear message instead of a failure inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the base-class fields are in place before the
    // subclass fields are set; each provider's get is called once per injection.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static MembersInjector<UserAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector, Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    return new UserAccountFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mAccountManagerProvider, mCurrenciesManagerProvider);
  }
}
