/*
 * Supplies the true flag of KeyModule.provide as a Dagger Factory of Boolean. create returns one
 * shared instance held in a nested holder class, which the JVM initializes on first access, and
 * get delegates to the static provide.
 */
package sk.aldatra.receiptprocessing.ui;

import dagger.internal.Factory;

public final class ReceiptProcessingDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReceiptProcessingDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReceiptProcessingDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ReceiptProcessingDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptProcessingDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
