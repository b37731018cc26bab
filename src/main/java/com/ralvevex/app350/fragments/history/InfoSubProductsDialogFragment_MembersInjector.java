/*
 * Fills the injectable fields of an InfoSubProductsDialogFragment. injectMembers first runs the
 * DialogFragment injector, then sets four fields from their providers. The providers themselves
 * are stored rather than their values, so each injectMembers call asks every provider again, and
 * whether that yields a new or a shared instance depends on how the provider is bound. create does
 * nothing beyond calling the constructor.
 */
package com.ralvevex.app350.fragments.history;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoSubProductsDialogFragment_MembersInjector implements MembersInjector<InfoSubProductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public InfoSubProductsDialogFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null provider is
    // stored and shows up as a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(InfoSubProductsDialogFragment instance) {
    // A null fragment is rejected up front with a readable message, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so the inherited fields are set before this class's own four; each
    // provider's get is then called exactly once per injection.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<InfoSubProductsDialogFragment> create(MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // Static factory that builds the injector from the same five arguments as the constructor.
    return new InfoSubProductsDialogFragment_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mImageDownloaderProvider, mCurrenciesManagerProvider, mAccountManagerProvider);
  }
}
