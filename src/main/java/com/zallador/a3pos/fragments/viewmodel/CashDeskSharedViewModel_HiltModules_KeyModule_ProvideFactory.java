/*
 * Supplies the boxed true marker that KeyModule registers for CashDeskSharedViewModel by
 * delegating to KeyModule.provide. create returns one instance, built lazily by the holder class,
 * and get autoboxes the primitive result.
 */
package com.zallador.a3pos.fragments.viewmodel;

import dagger.internal.Factory;

public final class CashDeskSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CashDeskSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CashDeskSharedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CashDeskSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CashDeskSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
