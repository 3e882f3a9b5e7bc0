/*
 * Supplies the constant true flag that KeyModule contributes for LoginSettingsFragmentViewModel.
 * create always returns one shared instance, which a nested holder class builds on first use. get
 * boxes the primitive that provide reads from KeyModule.
 */
package com.zallador.a3pos.fragments.settings.login;

import dagger.internal.Factory;

public final class LoginSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginSettingsFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised only when create first touches INSTANCE, and the class loader
   * runs that initialisation once.
   */
  private static final class InstanceHolder {
    private static final LoginSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
