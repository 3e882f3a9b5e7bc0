/*
 * Supplies the key-set entry for BarcodeScannerViewModel by delegating to KeyModule.provide(). The
 * factory has no state, so create() always hands out one shared instance.
 */
package sk.aldatra.scanning;

import dagger.internal.Factory;

public final class BarcodeScannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarcodeScannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarcodeScannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Nothing is built until create() first touches InstanceHolder, and class initialisation runs
     * exactly once.
     */
    private static final BarcodeScannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarcodeScannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
