/*
 * Supplies KeyModule's true flag through one shared factory: create always returns the single
 * instance held in InstanceHolder, and get delegates to KeyModule.provide.
 */
package sk.aldatra.printing.bon;

import dagger.internal.Factory;

public final class BonEpsonPrintingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BonEpsonPrintingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BonEpsonPrintingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building the instance until create first touches it, and class
   * initialization guarantees it is built only once.
   */
  private static final class InstanceHolder {
    private static final BonEpsonPrintingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BonEpsonPrintingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
