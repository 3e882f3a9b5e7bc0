/*
 * Dagger Factory that supplies a UposPrinterDevice. It passes the remote and local settings
 * repositories to PrintingModule.INSTANCE.providePlUposPrintDevice$printing_release. The class
 * holds only the two repository providers and caches nothing, so each get resolves both providers
 * and calls the module method again.
 */
package sk.aldatra.kit.provider.printing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.printing.device.upos.UposPrinterDevice;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrintingModule_ProvidePlUposPrintDevice$printing_releaseFactory implements Factory<UposPrinterDevice> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public PrintingModule_ProvidePlUposPrintDevice$printing_releaseFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public UposPrinterDevice get() {
    // The remote repository is resolved before the local one, in the order of the module method's
    // parameters.
    return providePlUposPrintDevice$printing_release(remoteSettingsRepositoryProvider.get(), localSettingsRepositoryProvider.get());
  }

  // Static creator that builds the same factory as the public constructor from the same two
  // providers.
  public static PrintingModule_ProvidePlUposPrintDevice$printing_releaseFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new PrintingModule_ProvidePlUposPrintDevice$printing_releaseFactory(remoteSettingsRepositoryProvider, localSettingsRepositoryProvider);
  }

  // Static entry point that skips the providers when the caller already holds both repositories.
  public static UposPrinterDevice providePlUposPrintDevice$printing_release(
      RemoteSettingsRepository remoteSettingsRepository,
      LocalSettingsRepository localSettingsRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so a null device is never
    // handed out.
    return Preconditions.checkNotNullFromProvides(PrintingModule.INSTANCE.providePlUposPrintDevice$printing_release(remoteSettingsRepository, localSettingsRepository));
  }
}
