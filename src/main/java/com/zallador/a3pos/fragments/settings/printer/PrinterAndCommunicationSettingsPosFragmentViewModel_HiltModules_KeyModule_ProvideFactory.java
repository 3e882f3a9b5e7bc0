/*
 * Exposes the POS key module's constant as a Factory<Boolean> for the injection graph. It keeps no
 * state, so create() always hands out one shared instance.
 */
package com.zallador.a3pos.fragments.settings.printer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The lazily initialised holder class creates the single instance thread-safely on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
