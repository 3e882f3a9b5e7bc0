/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>, so get() always returns true; the
 * factory holds no state, which lets create() hand out one shared instance.
 */
package com.zallador.a3pos.screens.main;

import dagger.internal.Factory;

public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create() call, and every later
   * call returns that same object.
   */
  private static final class InstanceHolder {
    private static final MainActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
