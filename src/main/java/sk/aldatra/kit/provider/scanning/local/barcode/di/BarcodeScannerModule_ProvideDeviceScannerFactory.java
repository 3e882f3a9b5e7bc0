/*
 * Produces a DeviceScanner from two dependencies, a Context and an OtherDeviceScannerController.
 * Each get() fetches both from their providers and passes them to
 * BarcodeScannerModule.INSTANCE.provideDeviceScanner. This factory keeps no instance of its own,
 * so whether each call yields a new scanner depends on that module method and on the providers.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DeviceScanner;
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerController;

public final class BarcodeScannerModule_ProvideDeviceScannerFactory implements Factory<DeviceScanner> {
  private final Provider<Context> contextProvider;

  private final Provider<OtherDeviceScannerController> otherDeviceScannerControllerProvider;

  public BarcodeScannerModule_ProvideDeviceScannerFactory(Provider<Context> contextProvider,
      Provider<OtherDeviceScannerController> otherDeviceScannerControllerProvider) {
    this.contextProvider = contextProvider;
    this.otherDeviceScannerControllerProvider = otherDeviceScannerControllerProvider;
  }

  @Override
  public DeviceScanner get() {
    // The Context is fetched before the controller, and both providers are asked on every call
    // because nothing is cached here.
    return provideDeviceScanner(contextProvider.get(), otherDeviceScannerControllerProvider.get());
  }

  public static BarcodeScannerModule_ProvideDeviceScannerFactory create(
      Provider<Context> contextProvider,
      Provider<OtherDeviceScannerController> otherDeviceScannerControllerProvider) {
    return new BarcodeScannerModule_ProvideDeviceScannerFactory(contextProvider, otherDeviceScannerControllerProvider);
  }

  public static DeviceScanner provideDeviceScanner(Context context,
      OtherDeviceScannerController otherDeviceScannerController) {
    return Preconditions.checkNotNullFromProvides(BarcodeScannerModule.INSTANCE.provideDeviceScanner(context, otherDeviceScannerController));
  }
}
