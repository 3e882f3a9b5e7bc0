/*
 * Fills a ScannerSettingsFragment's injected fields from three providers. The settings manager and
 * the remote settings repository go through the base settings fragment's injector, and the barcode
 * scanner is set directly. A component obtains one through create and calls injectMembers on each
 * fragment it injects.
 */
package com.zallador.a3pos.fragments.settings.scanner;

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment_MembersInjector;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.scanning.NativeProtocolBarcodeScanner;

public final class ScannerSettingsFragment_MembersInjector implements MembersInjector<ScannerSettingsFragment> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider;

  public ScannerSettingsFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider) {
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.nativeProtocolBarcodeScannerProvider = nativeProtocolBarcodeScannerProvider;
  }

  public static MembersInjector<ScannerSettingsFragment> create(
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeProtocolBarcodeScanner> nativeProtocolBarcodeScannerProvider) {
    return new ScannerSettingsFragment_MembersInjector(spManagerProvider, remoteSettingsRepositoryProvider, nativeProtocolBarcodeScannerProvider);
  }

  @Override
  public void injectMembers(ScannerSettingsFragment instance) {
    // Base-class fields are filled first, then the scanner field. get() is called on each provider
    // for every injection, so provider scoping decides whether fragments share instances.
    BaseSettingsSectionFragment_MembersInjector.injectSpManager(instance, spManagerProvider.get());
    BaseSettingsSectionFragment_MembersInjector.injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectNativeProtocolBarcodeScanner(instance, nativeProtocolBarcodeScannerProvider.get());
  }

  /**
   * Static, so component code can inject just this one field. It writes the field directly, so the
   * field must stay visible to this package and cannot be private.
   */
  public static void injectNativeProtocolBarcodeScanner(ScannerSettingsFragment instance,
      NativeProtocolBarcodeScanner nativeProtocolBarcodeScanner) {
    instance.nativeProtocolBarcodeScanner = nativeProtocolBarcodeScanner;
  }
}
