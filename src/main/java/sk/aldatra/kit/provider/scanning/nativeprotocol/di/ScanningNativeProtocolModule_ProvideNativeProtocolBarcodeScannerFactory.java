/*
 * Supplies a NativeProtocolBarcodeScanner built from a NativeProtocolClient. Each get() takes a
 * client from the provider and passes it to
 * ScanningNativeProtocolModule.INSTANCE.provideNativeProtocolBarcodeScanner. The factory holds
 * only the provider, so any sharing of the client or the scanner across calls comes from how those
 * are scoped in the graph.
 */
package sk.aldatra.kit.provider.scanning.nativeprotocol.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.scanning.nativeprotocol.domain.NativeProtocolBarcodeScanner;

public final class ScanningNativeProtocolModule_ProvideNativeProtocolBarcodeScannerFactory implements Factory<NativeProtocolBarcodeScanner> {
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public ScanningNativeProtocolModule_ProvideNativeProtocolBarcodeScannerFactory(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public NativeProtocolBarcodeScanner get() {
    return provideNativeProtocolBarcodeScanner(nativeProtocolClientProvider.get());
  }

  public static ScanningNativeProtocolModule_ProvideNativeProtocolBarcodeScannerFactory create(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    return new ScanningNativeProtocolModule_ProvideNativeProtocolBarcodeScannerFactory(nativeProtocolClientProvider);
  }

  /**
   * Callers that already hold a client can call this static method directly. If the module method
   * returns null, this method throws.
   */
  public static NativeProtocolBarcodeScanner provideNativeProtocolBarcodeScanner(
      NativeProtocolClient nativeProtocolClient) {
    return Preconditions.checkNotNullFromProvides(ScanningNativeProtocolModule.INSTANCE.provideNativeProtocolBarcodeScanner(nativeProtocolClient));
  }
}
