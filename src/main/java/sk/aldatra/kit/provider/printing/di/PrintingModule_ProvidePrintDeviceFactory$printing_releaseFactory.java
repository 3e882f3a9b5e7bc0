/*
 * Dagger Factory for PrintDeviceFactory. get takes the RemoteSettingsRepository from its provider
 * and passes it to PrintingModule.INSTANCE.providePrintDeviceFactory$printing_release. The class
 * keeps no result, so each get resolves the provider and calls the module method again.
 */
package sk.aldatra.kit.provider.printing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.printing.device.PrintDeviceFactory;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrintingModule_ProvidePrintDeviceFactory$printing_releaseFactory implements Factory<PrintDeviceFactory> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public PrintingModule_ProvidePrintDeviceFactory$printing_releaseFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public PrintDeviceFactory get() {
    // The provider is resolved on every call rather than once at construction.
    return providePrintDeviceFactory$printing_release(remoteSettingsRepositoryProvider.get());
  }

  public static PrintingModule_ProvidePrintDeviceFactory$printing_releaseFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new PrintingModule_ProvidePrintDeviceFactory$printing_releaseFactory(remoteSettingsRepositoryProvider);
  }

  public static PrintDeviceFactory providePrintDeviceFactory$printing_release(
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so get never returns a
    // null factory.
    return Preconditions.checkNotNullFromProvides(PrintingModule.INSTANCE.providePrintDeviceFactory$printing_release(remoteSettingsRepository));
  }
}
