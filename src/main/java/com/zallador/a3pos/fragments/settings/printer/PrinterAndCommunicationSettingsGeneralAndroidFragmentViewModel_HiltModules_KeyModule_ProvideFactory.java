/*
 * Wraps the key module's provide method as a Factory<Boolean> so the injection graph can fill that
 * map entry. The factory holds no state, so one shared instance serves every caller.
 */
package com.zallador.a3pos.fragments.settings.printer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the constant true returned by provide().
    return provide();
  }

  // Returns the holder's single instance. The nested holder class is initialised only on its first
  // use, and JVM class-loading rules make that initialisation thread-safe.
  public static PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
