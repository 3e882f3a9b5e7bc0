/*
 * Builds LoginFragmentViewModel instances for Dagger from seven dependency providers. The factory
 * keeps the providers unresolved and asks them for values only inside get(), which hands
 * everything to newInstance(). create() only wraps a constructor call so callers can build the
 * factory from providers. newInstance() serves callers that already hold all seven values.
 */
package com.zallador.a3pos.fragments.login;

import android.app.Application;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository;
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.scanning.PreferredBarcodeScanner;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginFragmentViewModel_Factory implements Factory<LoginFragmentViewModel> {
  // Each provider is stored as given and resolved only inside get(). Nothing here checks for null,
  // so a null provider fails with a NullPointerException at the first get().
  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider;

  private final Provider<PlatformInformationRepository> platformInformationRepositoryProvider;

  // Constructor parameter order matches newInstance and the view model constructor, and create()
  // below relies on the same order.
  public LoginFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider,
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.preferredBarcodeScannerProvider = preferredBarcodeScannerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.applicationMigrationRepositoryProvider = applicationMigrationRepositoryProvider;
    this.platformInformationRepositoryProvider = platformInformationRepositoryProvider;
  }

  @Override
  public LoginFragmentViewModel get() {
    // Calls all seven providers once per call, left to right in constructor order, so any side
    // effects or failures of a provider happen in that order. A provider that throws stops the
    // build before the view model exists.
    return newInstance(applicationProvider.get(), spManagerProvider.get(), authenticationManagerProvider.get(), preferredBarcodeScannerProvider.get(), remoteSettingsRepositoryProvider.get(), applicationMigrationRepositoryProvider.get(), platformInformationRepositoryProvider.get());
  }

  public static LoginFragmentViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<PreferredBarcodeScanner> preferredBarcodeScannerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider,
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider) {
    return new LoginFragmentViewModel_Factory(applicationProvider, spManagerProvider, authenticationManagerProvider, preferredBarcodeScannerProvider, remoteSettingsRepositoryProvider, applicationMigrationRepositoryProvider, platformInformationRepositoryProvider);
  }

  // Skips the providers entirely and always constructs a new LoginFragmentViewModel from the
  // values given.
  public static LoginFragmentViewModel newInstance(Application application, SPManager spManager,
      AuthenticationManager authenticationManager,
      PreferredBarcodeScanner preferredBarcodeScanner,
      RemoteSettingsRepository remoteSettingsRepository,
      ApplicationMigrationRepository applicationMigrationRepository,
      PlatformInformationRepository platformInformationRepository) {
    return new LoginFragmentViewModel(application, spManager, authenticationManager, preferredBarcodeScanner, remoteSettingsRepository, applicationMigrationRepository, platformInformationRepository);
  }
}
