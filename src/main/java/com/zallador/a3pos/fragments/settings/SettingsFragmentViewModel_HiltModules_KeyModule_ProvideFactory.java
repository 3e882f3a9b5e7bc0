/*
 * Wraps KeyModule.provide in a Factory<Boolean> whose get() always yields true. create hands back
 * one shared instance from a nested holder class that the JVM initialises lazily and only once.
 */
package com.zallador.a3pos.fragments.settings;

import dagger.internal.Factory;

public final class SettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
