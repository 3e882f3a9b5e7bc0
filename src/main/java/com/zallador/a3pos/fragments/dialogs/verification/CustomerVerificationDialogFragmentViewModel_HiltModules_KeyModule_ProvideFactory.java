/*
 * Exposes the KeyModule marker value as a Factory<Boolean>, shared through one lazily created
 * instance because it holds no state.
 */
package com.zallador.a3pos.fragments.dialogs.verification;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerVerificationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomerVerificationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomerVerificationDialogFragmentViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, on the first create() call, so every caller receives the
  // same factory without any locking.
  private static final class InstanceHolder {
    private static final CustomerVerificationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerVerificationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
