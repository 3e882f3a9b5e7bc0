/*
 * Supplies KeyModule's Boolean as a Dagger factory. get() delegates to the static provide, which
 * returns true.
 */
package com.zallador.a3pos.fragments.accessRestrictions;

import dagger.internal.Factory;

public final class AccessRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccessRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The factory has no state, so every create() call returns the one instance held in
    // InstanceHolder. That instance is built when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccessRestrictionsSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AccessRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessRestrictionsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
