/*
 * Dagger Factory that produces the API OkHttpClient by passing the current AccountManager and
 * Cache from their providers to RestModule.provideOkHttpClient. Both providers are queried on
 * every get(), and the module builds a fresh client each time. Sharing a single client therefore
 * depends on the @Singleton scoping applied around this factory, not on the factory itself.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Cache> cacheProvider) {
    // These checks are Java assertions and only run when assertions are enabled; otherwise a null
    // slips through until get() dereferences it.
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call creates a new builder, interceptor, connection pool and client, all on top of the
    // Cache that cacheProvider returns.
    OkHttpClient provided =
        module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get());
    // Turns a null client into an immediate NullPointerException, since the provider method is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Cache> cacheProvider) {
    // Static entry point that takes the same three arguments as the constructor.
    return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, cacheProvider);
  }
}
