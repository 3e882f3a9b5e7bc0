/*
 * Exposes KeyModule.provide as a Factory<Boolean>, and get() boxes its true result. create returns
 * one shared instance held in a nested holder class, which the JVM initialises only on first
 * access, so no explicit locking is needed.
 */
package com.zallador.a3pos.fragments.sellRestrictions;

import dagger.internal.Factory;

public final class SellRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SellRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SellRestrictionsSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SellRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SellRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
