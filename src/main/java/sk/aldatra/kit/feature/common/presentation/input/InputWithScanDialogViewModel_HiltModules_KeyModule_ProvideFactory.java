/*
 * Presents KeyModule.provide() as a Dagger Factory of Boolean: get() and provide() both yield
 * true, and create() returns one shared factory object.
 */
package sk.aldatra.kit.feature.common.presentation.input;

import dagger.internal.Factory;

public final class InputWithScanDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InputWithScanDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InputWithScanDialogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The first create() call triggers this class's initialization, building the single instance
   * once.
   */
  private static final class InstanceHolder {
    private static final InputWithScanDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InputWithScanDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
