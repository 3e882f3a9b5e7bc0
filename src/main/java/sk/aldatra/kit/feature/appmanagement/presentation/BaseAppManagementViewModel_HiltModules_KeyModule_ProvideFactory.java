/*
 * Exposes the KeyModule flag as a Factory<Boolean> through one shared instance. create() returns
 * that instance, and get() boxes the constant returned by provide().
 */
package sk.aldatra.kit.feature.appmanagement.presentation;

import dagger.internal.Factory;

public final class BaseAppManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BaseAppManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BaseAppManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the singleton is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final BaseAppManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseAppManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
