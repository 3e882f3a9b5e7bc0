/*
 * Builds the general Android printer-and-communication settings view model by holding one Provider
 * per constructor dependency. get() asks each of the six providers for a value and hands them to
 * newInstance, which calls the view model constructor. create() is how the injection graph wires
 * the providers in, and newInstance serves callers that already hold the dependencies. No state is
 * shared between calls beyond the stored providers.
 */
package com.zallador.a3pos.fragments.settings.printer;

import android.app.Application;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.scanning.PreferredBarcodeScanner;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_Factory implements Factory<PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel> {
  // The providers are stored rather than resolved here, so nothing is fetched until get() runs.
  // Whether a dependency is shared or new on each call is decided by its own provider, not by this
  // class.
  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_Factory(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.preferredBarcodeScannerProvider = preferredBarcodeScannerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  // Each call invokes every provider's get() once, in constructor parameter order. An unscoped
  // provider gives a new object per call, so two view models from this factory may hold different
  // dependency instances. If any provider throws, the exception propagates and no view model is
  // built.
  @Override
  public PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel get() {
    return newInstance(applicationProvider.get(), spManagerProvider.get(), authenticationManagerProvider.get(), nativeCommunicatorProvider.get(), preferredBarcodeScannerProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  // Does the same as the constructor. No provider is checked for null here, so a null provider
  // only fails later, when get() calls it.
  public static PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel_Factory(applicationProvider, spManagerProvider, authenticationManagerProvider, nativeCommunicatorProvider, preferredBarcodeScannerProvider, remoteSettingsRepositoryProvider);
  }

  // The argument order must match the view model constructor exactly. A change to that
  // constructor's parameters also requires matching changes here, in get(), in the fields, and in
  // both constructors of this factory.
  public static PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel newInstance(
      Application application, SPManager spManager, AuthenticationManager authenticationManager,
      NativeCommunicator nativeCommunicator, PreferredBarcodeScanner preferredBarcodeScanner,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel(application, spManager, authenticationManager, nativeCommunicator, preferredBarcodeScanner, remoteSettingsRepository);
  }
}
