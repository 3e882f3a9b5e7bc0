/*
 * Supplies the constant true from KeyModule.provide as a Factory, shared as one instance.
 */
package com.zallador.a3pos.common.storestatus;

import dagger.internal.Factory;

public final class StoreStatusDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoreStatusDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is initialised on first use, so class loading creates the single instance
    // lazily and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreStatusDialogFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StoreStatusDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreStatusDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
