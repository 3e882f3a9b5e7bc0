/*
 * Exposes the pre-activation KeyModule flag as a Factory<Boolean> through one shared instance.
 * create() hands out that instance, and get() boxes the constant that provide() reads from
 * KeyModule.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation;

import dagger.internal.Factory;

public final class PreActivationAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreActivationAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Every call returns the same holder-owned instance, so callers never create their own
    // factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreActivationAppManagementScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Loaded only when create() first reads it, which makes construction lazy.
     */
    private static final PreActivationAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreActivationAppManagementScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
