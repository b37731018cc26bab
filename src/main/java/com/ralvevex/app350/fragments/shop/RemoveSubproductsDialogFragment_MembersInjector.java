/*
 * Fills RemoveSubproductsDialogFragment's two @Inject fields for Dagger. The constructor, normally
 * reached through create, keeps a DialogFragment injector and one Provider per field.
 * injectMembers runs the DialogFragment injector first and then assigns each field from its
 * provider's get().
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveSubproductsDialogFragment_MembersInjector implements MembersInjector<RemoveSubproductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public RemoveSubproductsDialogFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(RemoveSubproductsDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection goes first, so members declared for DialogFragment are set before this
    // class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injectMembers call, so injecting the same fragment again replaces
    // both fields with whatever the providers return at that time.
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<RemoveSubproductsDialogFragment> create(MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new RemoveSubproductsDialogFragment_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mImageDownloaderProvider);
  }
}
