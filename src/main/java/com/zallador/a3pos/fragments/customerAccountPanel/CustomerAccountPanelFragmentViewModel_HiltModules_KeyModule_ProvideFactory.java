/*
 * Supplies KeyModule's true flag as a Boolean through Dagger's Factory interface. The factory
 * holds no state, so create always returns one shared instance, and the nested holder class builds
 * that instance only on first use.
 */
package com.zallador.a3pos.fragments.customerAccountPanel;

import dagger.internal.Factory;

public final class CustomerAccountPanelFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomerAccountPanelFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomerAccountPanelFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomerAccountPanelFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerAccountPanelFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
