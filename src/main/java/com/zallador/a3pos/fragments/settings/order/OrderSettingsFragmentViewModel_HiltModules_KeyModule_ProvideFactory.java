/*
 * Exposes KeyModule's true marker as a Dagger Factory<Boolean>, with get() and provide() both
 * returning KeyModule.provide().
 */
package com.zallador.a3pos.fragments.settings.order;

import dagger.internal.Factory;

public final class OrderSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same shared instance, which works because the factory holds no state.
   */
  public static OrderSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderSettingsFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates INSTANCE on first use of create(), and JVM class initialization guarantees
   * this happens exactly once.
   */
  private static final class InstanceHolder {
    private static final OrderSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
