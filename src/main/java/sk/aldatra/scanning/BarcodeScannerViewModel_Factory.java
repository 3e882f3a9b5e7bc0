/*
 * Builds BarcodeScannerViewModel instances for Dagger. The factory keeps one provider per
 * constructor argument, and on each get() it takes a value from both and passes them to the static
 * newInstance, which calls the constructor. create() wraps providers for use in the graph, while
 * newInstance() serves callers that already hold both values.
 */
package sk.aldatra.scanning;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BarcodeScannerViewModel_Factory implements Factory<BarcodeScannerViewModel> {
  private final Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BarcodeScannerViewModel_Factory(
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.preferredBarcodeScannerProvider = preferredBarcodeScannerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public BarcodeScannerViewModel get() {
    // Both providers are read on every call in constructor order, so whether two view models share
    // a dependency depends on how that dependency is scoped, not on this factory.
    return newInstance(preferredBarcodeScannerProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BarcodeScannerViewModel_Factory create(
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BarcodeScannerViewModel_Factory(preferredBarcodeScannerProvider, remoteSettingsRepositoryProvider);
  }

  public static BarcodeScannerViewModel newInstance(
      PreferredBarcodeScanner preferredBarcodeScanner,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new BarcodeScannerViewModel(preferredBarcodeScanner, remoteSettingsRepository);
  }
}
