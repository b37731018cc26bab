/*
 * Dagger Factory that produces an ImageDownloader by calling RestModule.provideImageDownloader
 * with the Picasso from its provider. get() caches nothing: each call asks picassoProvider again
 * and invokes the module anew.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.components.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    // Java assertions run only when they are enabled, so on a normal run a null argument passes
    // here and fails later, at get().
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    ImageDownloader provided = module.provideImageDownloader(picassoProvider.get());
    // A null from the module becomes an immediate NullPointerException, because the binding is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that just wraps the constructor, taking the same two arguments.
   */
  public static Factory<ImageDownloader> create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
