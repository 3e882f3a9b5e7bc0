/*
 * Assembles a PreferredBarcodeScanner from an SPManager, a LocalBarcodeScanner and a
 * NativeProtocolBarcodeScanner. Each get() asks the three providers in that order and hands the
 * results to newInstance, which passes them to the constructor in the same order. create() only
 * stores the providers, so no dependency is resolved until get() runs.
 */
package sk.aldatra.scanning;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner;

public final class PreferredBarcodeScanner_Factory implements Factory<PreferredBarcodeScanner> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<LocalBarcodeScanner> localBarcodeScannerProvider;

  private final Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider;

  public PreferredBarcodeScanner_Factory(Provider<SPManager> spManagerProvider,
      Provider<LocalBarcodeScanner> localBarcodeScannerProvider,
      Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider) {
    this.spManagerProvider = spManagerProvider;
    this.localBarcodeScannerProvider = localBarcodeScannerProvider;
    this.nativeProtocolBarcodeScannerProvider = nativeProtocolBarcodeScannerProvider;
  }

  @Override
  public PreferredBarcodeScanner get() {
    // All three providers are read on every call, so an unscoped binding yields new dependency
    // objects for each PreferredBarcodeScanner. Changing the constructor's parameters means
    // updating this call, newInstance and the fields together, because they all mirror that
    // parameter list.
    return newInstance(spManagerProvider.get(), localBarcodeScannerProvider.get(), nativeProtocolBarcodeScannerProvider.get());
  }

  public static PreferredBarcodeScanner_Factory create(Provider<SPManager> spManagerProvider,
      Provider<LocalBarcodeScanner> localBarcodeScannerProvider,
      Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider) {
    return new PreferredBarcodeScanner_Factory(spManagerProvider, localBarcodeScannerProvider, nativeProtocolBarcodeScannerProvider);
  }

  public static PreferredBarcodeScanner newInstance(SPManager spManager,
      LocalBarcodeScanner localBarcodeScanner,
      NativeProtocolBarcodeScanner nativeProtocolBarcodeScanner) {
    return new PreferredBarcodeScanner(spManager, localBarcodeScanner, nativeProtocolBarcodeScanner);
  }
}
