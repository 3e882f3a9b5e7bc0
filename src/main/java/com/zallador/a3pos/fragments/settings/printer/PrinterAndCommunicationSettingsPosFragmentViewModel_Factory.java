/*
 * Builds the POS printer-and-communication settings view model from five providers, one per
 * constructor dependency. get() resolves each provider in turn and passes the values to
 * newInstance, which calls the constructor. create() wires the providers in for the injection
 * graph. Unlike the general Android variant, this one takes no barcode scanner.
 */
package com.zallador.a3pos.fragments.settings.printer;

import android.app.Application;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrinterAndCommunicationSettingsPosFragmentViewModel_Factory implements Factory<PrinterAndCommunicationSettingsPosFragmentViewModel> {
  // Nothing is fetched from these providers at construction. Each is read only inside get(), and
  // its own binding decides whether the value is shared or new.
  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public PrinterAndCommunicationSettingsPosFragmentViewModel_Factory(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  // Calls each of the five providers exactly once, in constructor order, and builds a new view
  // model on every call. An exception from any provider stops construction.
  @Override
  public PrinterAndCommunicationSettingsPosFragmentViewModel get() {
    return newInstance(applicationProvider.get(), spManagerProvider.get(), authenticationManagerProvider.get(), nativeCommunicatorProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static PrinterAndCommunicationSettingsPosFragmentViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new PrinterAndCommunicationSettingsPosFragmentViewModel_Factory(applicationProvider, spManagerProvider, authenticationManagerProvider, nativeCommunicatorProvider, remoteSettingsRepositoryProvider);
  }

  // The parameter order mirrors the view model constructor. Adding or removing a dependency means
  // updating this method, get(), create(), the fields and the constructor together.
  public static PrinterAndCommunicationSettingsPosFragmentViewModel newInstance(
      Application application, SPManager spManager, AuthenticationManager authenticationManager,
      NativeCommunicator nativeCommunicator, RemoteSettingsRepository remoteSettingsRepository) {
    return new PrinterAndCommunicationSettingsPosFragmentViewModel(application, spManager, authenticationManager, nativeCommunicator, remoteSettingsRepository);
  }
}
