/*
 * Exposes KeyModule.provide to Dagger as a Factory<Boolean> through one shared instance; get()
 * autoboxes the constant true that the method returns.
 */
package sk.aldatra.parking;

import dagger.internal.Factory;

public final class ParkingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParkingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParkingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ParkingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParkingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
