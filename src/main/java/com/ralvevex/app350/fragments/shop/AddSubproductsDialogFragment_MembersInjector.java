/*
 * Puts Dagger's dependencies into the dialog fragment: it first runs the injector for the
 * DialogFragment supertype, then sets mImageDownloader from its provider. create is a static
 * factory that builds the same injector as the constructor.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSubproductsDialogFragment_MembersInjector
    implements MembersInjector<AddSubproductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public AddSubproductsDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check the arguments only when the runtime has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(AddSubproductsDialogFragment instance) {
    // A null fragment is rejected up front with a clear message instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether fragments share one downloader depends on how
    // that provider is bound.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<AddSubproductsDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new AddSubproductsDialogFragment_MembersInjector(
        supertypeInjector, mImageDownloaderProvider);
  }
}
