/*
 * Exposes KeyModule.provide as a Dagger Factory. create always returns one shared instance held in
 * a nested class.
 */
package com.zallador.a3pos.screens.launcher;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LauncherActivityViewModel_HiltModules.KeyModule.provide();
  }

  // Holder-class idiom: the JVM creates INSTANCE lazily and thread-safely on first access to
  // InstanceHolder.
  private static final class InstanceHolder {
    private static final LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
