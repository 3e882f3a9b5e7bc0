/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, and get() boxes its constant true
 * result. The factory is stateless, so create() returns one shared instance.
 */
package sk.aldatra.update.viewmodel;

import dagger.internal.Factory;

public final class DataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DataUpdateActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class creates the shared instance lazily, on the first create() call, with thread
   * safety from class initialization.
   */
  private static final class InstanceHolder {
    private static final DataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
