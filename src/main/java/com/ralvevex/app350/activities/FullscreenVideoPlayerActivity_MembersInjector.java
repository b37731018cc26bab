/*
 * Fills a FullscreenVideoPlayerActivity's injected field. injectMembers first runs the
 * BaseActivity injector and then assigns mImageDownloader from its provider, and create is a
 * static factory that just calls the constructor.
 */
package com.ralvevex.app350.activities;

import com.ralvevex.app350.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenVideoPlayerActivity_MembersInjector
    implements MembersInjector<FullscreenVideoPlayerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenVideoPlayerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These null checks are assertions and run only when assertions are enabled. Otherwise a null
    // provider fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenVideoPlayerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, and whether each call returns a new or a shared instance
    // depends on the provider supplied.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenVideoPlayerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenVideoPlayerActivity_MembersInjector(
        supertypeInjector, mImageDownloaderProvider);
  }
}
