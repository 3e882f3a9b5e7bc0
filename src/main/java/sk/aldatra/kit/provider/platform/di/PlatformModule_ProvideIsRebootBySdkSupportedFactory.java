/*
 * Dagger factory that obtains an IsRebootBySdkSupported from PlatformModule.INSTANCE, using a
 * PlatformManager resolved from its provider. create wraps the provider, and get resolves it and
 * delegates to the static provide method.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.config.domain.PlatformManager;
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideIsRebootBySdkSupportedFactory implements Factory<IsRebootBySdkSupported> {
  private final Provider<PlatformManager> platformManagerProvider;

  public PlatformModule_ProvideIsRebootBySdkSupportedFactory(
      Provider<PlatformManager> platformManagerProvider) {
    this.platformManagerProvider = platformManagerProvider;
  }

  @Override
  public IsRebootBySdkSupported get() {
    // The PlatformManager is fetched on every call, so this factory adds no caching of its own.
    return provideIsRebootBySdkSupported(platformManagerProvider.get());
  }

  public static PlatformModule_ProvideIsRebootBySdkSupportedFactory create(
      Provider<PlatformManager> platformManagerProvider) {
    return new PlatformModule_ProvideIsRebootBySdkSupportedFactory(platformManagerProvider);
  }

  public static IsRebootBySdkSupported provideIsRebootBySdkSupported(PlatformManager platformManager) {
    // checkNotNullFromProvides raises an exception if the module method yields null.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideIsRebootBySdkSupported(platformManager));
  }
}
