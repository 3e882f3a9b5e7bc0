/*
 * Produces a LocalBarcodeScanner by combining a DeviceScanner with a CoroutineDispatcher. get()
 * asks both providers in that order and forwards the values to
 * BarcodeScannerModule.INSTANCE.provideLocalBarcodeScanner. The static create and
 * provideLocalBarcodeScanner let the graph either hold this factory or call the module directly.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DeviceScanner;
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner;

public final class BarcodeScannerModule_ProvideLocalBarcodeScannerFactory implements Factory<LocalBarcodeScanner> {
  private final Provider<DeviceScanner> deviceScannerProvider;

  /**
   * Holds whichever CoroutineDispatcher the graph binds for this parameter; this class does not
   * choose the dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public BarcodeScannerModule_ProvideLocalBarcodeScannerFactory(
      Provider<DeviceScanner> deviceScannerProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.deviceScannerProvider = deviceScannerProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public LocalBarcodeScanner get() {
    return provideLocalBarcodeScanner(deviceScannerProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static BarcodeScannerModule_ProvideLocalBarcodeScannerFactory create(
      Provider<DeviceScanner> deviceScannerProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new BarcodeScannerModule_ProvideLocalBarcodeScannerFactory(deviceScannerProvider, ioCoroutineDispatcherProvider);
  }

  /**
   * Throws if the module method returns null, so no null scanner leaves this method.
   */
  public static LocalBarcodeScanner provideLocalBarcodeScanner(DeviceScanner deviceScanner,
      CoroutineDispatcher ioCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(BarcodeScannerModule.INSTANCE.provideLocalBarcodeScanner(deviceScanner, ioCoroutineDispatcher));
  }
}
