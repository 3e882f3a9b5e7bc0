/*
 * Supplies the constant true from the FiskalProMobile2IsAvailableActivityViewModel KeyModule,
 * boxed to Boolean by get.
 */
package sk.aldatra.applicationmigration.presentation;

import dagger.internal.Factory;

public final class FiskalProMobile2IsAvailableActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands back the single shared INSTANCE; the factory has no fields, so one object serves every
   * caller.
   */
  public static FiskalProMobile2IsAvailableActivityViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FiskalProMobile2IsAvailableActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created on first access only.
   */
  private static final class InstanceHolder {
    private static final FiskalProMobile2IsAvailableActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FiskalProMobile2IsAvailableActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
