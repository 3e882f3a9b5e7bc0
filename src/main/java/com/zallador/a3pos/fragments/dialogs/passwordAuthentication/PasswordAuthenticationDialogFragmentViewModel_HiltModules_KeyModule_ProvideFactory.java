/*
 * Dagger factory that supplies the constant true which KeyModule contributes for
 * PasswordAuthenticationDialogFragmentViewModel. It has no state, so create hands out one shared
 * instance. That instance is kept in a nested holder class and initialised by the JVM on the first
 * create call. get boxes the boolean that provide obtains from KeyModule.
 */
package com.zallador.a3pos.fragments.dialogs.passwordAuthentication;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PasswordAuthenticationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PasswordAuthenticationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PasswordAuthenticationDialogFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PasswordAuthenticationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordAuthenticationDialogFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
