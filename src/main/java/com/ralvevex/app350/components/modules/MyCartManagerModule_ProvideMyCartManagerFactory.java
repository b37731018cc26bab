/*
 * Asks MyCartManagerModule for a MyCartManager on each get(). The module method takes no
 * arguments, so the module is the only state this factory holds. A null result is refused with a
 * NullPointerException.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.models.tools.MyCartManager;

import dagger.internal.Factory;

public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCartManager get() {
    MyCartManager provided = module.provideMyCartManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyCartManager> create(MyCartManagerModule module) {
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module);
  }
}
