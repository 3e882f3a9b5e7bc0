/*
 * Exposes the runtime KeyModule flag as a Factory<Boolean> through one shared instance. create()
 * returns that instance, and get() boxes the constant from provide().
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime;

import dagger.internal.Factory;

public final class RuntimeAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RuntimeAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same holder-owned instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RuntimeAppManagementScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when the holder class is first loaded, which happens only when create() reads this
     * field.
     */
    private static final RuntimeAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RuntimeAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
