/*
 * Exposes KeyModule's true marker as a Dagger Factory<Boolean>, and both get() and the static
 * provide() return KeyModule.provide().
 */
package com.zallador.a3pos.fragments.settings.logs;

import dagger.internal.Factory;

public final class LogsSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same instance, which can be shared because the factory holds no state.
   */
  public static LogsSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogsSettingsFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates INSTANCE only when create() first touches it, and JVM class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final LogsSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogsSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
