/*
 * Supplies GetIsPosUseCase from DeviceModule with no inputs. A single stateless factory instance
 * is shared through a lazily loaded holder.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.device.domain.GetIsPosUseCase;

public final class DeviceModule_ProvidesGetIsPosUseCaseFactory implements Factory<GetIsPosUseCase> {
  @Override
  public GetIsPosUseCase get() {
    // Each call asks the module for a new use case, and the shared factory keeps none.
    return providesGetIsPosUseCase();
  }

  public static DeviceModule_ProvidesGetIsPosUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetIsPosUseCase providesGetIsPosUseCase() {
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.providesGetIsPosUseCase());
  }

  /**
   * The JVM initialises this nested class once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final DeviceModule_ProvidesGetIsPosUseCaseFactory INSTANCE = new DeviceModule_ProvidesGetIsPosUseCaseFactory();
  }
}
