/*
 * Supplies GetDeviceUseCase from DeviceModule with no inputs. Because the factory holds no state,
 * create() hands out one shared instance through a lazily loaded holder.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.device.domain.GetDeviceUseCase;

public final class DeviceModule_ProvidesGetDeviceUseCaseFactory implements Factory<GetDeviceUseCase> {
  @Override
  public GetDeviceUseCase get() {
    // This calls the module each time, so the factory instance is shared but the use case it
    // returns is not cached.
    return providesGetDeviceUseCase();
  }

  public static DeviceModule_ProvidesGetDeviceUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDeviceUseCase providesGetDeviceUseCase() {
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.providesGetDeviceUseCase());
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE. JVM class initialisation
   * runs it once even when there are concurrent callers.
   */
  private static final class InstanceHolder {
    private static final DeviceModule_ProvidesGetDeviceUseCaseFactory INSTANCE = new DeviceModule_ProvidesGetDeviceUseCaseFactory();
  }
}
