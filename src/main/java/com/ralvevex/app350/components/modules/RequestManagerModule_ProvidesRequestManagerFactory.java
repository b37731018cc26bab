/*
 * Builds a RequestManager on each get() by passing a RalveVexApi from its provider to the module's
 * providesRequestManager. A null result is refused with a NullPointerException.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.components.network.RalveVexApi;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> ralveVexApiProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {
    assert module != null;
    this.module = module;
    assert ralveVexApiProvider != null;
    this.ralveVexApiProvider = ralveVexApiProvider;
  }

  @Override
  public RequestManager get() {
    // Getting the RalveVexApi here pulls in whatever that provider depends on, so a failure to
    // build the API surfaces at this call.
    RequestManager provided = module.providesRequestManager(ralveVexApiProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestManager> create(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, ralveVexApiProvider);
  }
}
