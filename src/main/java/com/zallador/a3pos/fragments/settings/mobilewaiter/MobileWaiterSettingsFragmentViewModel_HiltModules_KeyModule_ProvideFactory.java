/*
 * Wraps KeyModule's constant true marker in a Dagger Factory<Boolean>, and get() and provide()
 * both return KeyModule.provide().
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter;

import dagger.internal.Factory;

public final class MobileWaiterSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the single shared instance, which is possible because the factory keeps no
   * state.
   */
  public static MobileWaiterSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileWaiterSettingsFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first runs, and JVM class
   * initialization keeps that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final MobileWaiterSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileWaiterSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
