/*
 * Dagger factory that supplies a RebootDeviceUseCase made by PlatformModule.INSTANCE from a
 * PlatformManager. create wraps the manager provider. get resolves it on each call and delegates
 * to the static provide method, which callers can also invoke directly with a manager.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.config.domain.PlatformManager;
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideRebootDeviceUseCaseFactory implements Factory<RebootDeviceUseCase> {
  private final Provider<PlatformManager> platformManagerProvider;

  public PlatformModule_ProvideRebootDeviceUseCaseFactory(
      Provider<PlatformManager> platformManagerProvider) {
    this.platformManagerProvider = platformManagerProvider;
  }

  @Override
  public RebootDeviceUseCase get() {
    // The manager is resolved per call, so this factory holds no use-case instance between calls.
    return provideRebootDeviceUseCase(platformManagerProvider.get());
  }

  public static PlatformModule_ProvideRebootDeviceUseCaseFactory create(
      Provider<PlatformManager> platformManagerProvider) {
    return new PlatformModule_ProvideRebootDeviceUseCaseFactory(platformManagerProvider);
  }

  public static RebootDeviceUseCase provideRebootDeviceUseCase(PlatformManager platformManager) {
    // checkNotNullFromProvides throws if the module method returns null, keeping null out of the
    // graph.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideRebootDeviceUseCase(platformManager));
  }
}
