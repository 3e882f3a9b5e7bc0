/*
 * Creates SettingsFragmentViewModel instances from six providers, covering the Application,
 * update, app management, remote settings, platform information and migration dependencies. The
 * constructor only stores the providers, and nothing is resolved until get(). get() draws one
 * value from each provider per call and forwards them through newInstance. create mirrors the
 * constructor as a static method, and newInstance builds the view model from values already
 * resolved, bypassing the providers.
 */
package com.zallador.a3pos.fragments.settings;

import android.app.Application;

import com.zallador.a3pos.manager.portal.update.AppManagementManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository;
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.update.manager.DataUpdateManager;

public final class SettingsFragmentViewModel_Factory implements Factory<SettingsFragmentViewModel> {
  /**
   * Each provider field is final and read only in get(). A provider that returns a new object on
   * every call gives each view model its own dependency, while a scoped one shares it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DataUpdateManager> dataUpdateManagerProvider;

  private final Provider<AppManagementManager> appManagementManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<PlatformInformationRepository> platformInformationRepositoryProvider;

  private final Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider;

  /**
   * Every parameter has a different Provider type, so passing them in the wrong order fails to
   * compile rather than silently swapping dependencies.
   */
  public SettingsFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<AppManagementManager> appManagementManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.dataUpdateManagerProvider = dataUpdateManagerProvider;
    this.appManagementManagerProvider = appManagementManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.platformInformationRepositoryProvider = platformInformationRepositoryProvider;
    this.applicationMigrationRepositoryProvider = applicationMigrationRepositoryProvider;
  }

  @Override
  public SettingsFragmentViewModel get() {
    // Arguments are evaluated left to right, so the Application is resolved first and
    // ApplicationMigrationRepository last. A provider that throws prevents the later ones from
    // being asked, and no view model is built.
    return newInstance(applicationProvider.get(), dataUpdateManagerProvider.get(), appManagementManagerProvider.get(), remoteSettingsRepositoryProvider.get(), platformInformationRepositoryProvider.get(), applicationMigrationRepositoryProvider.get());
  }

  public static SettingsFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<AppManagementManager> appManagementManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<PlatformInformationRepository> platformInformationRepositoryProvider,
      Provider<ApplicationMigrationRepository> applicationMigrationRepositoryProvider) {
    return new SettingsFragmentViewModel_Factory(applicationProvider, dataUpdateManagerProvider, appManagementManagerProvider, remoteSettingsRepositoryProvider, platformInformationRepositoryProvider, applicationMigrationRepositoryProvider);
  }

  /**
   * Needs all six values up front and adds no checks of its own; whatever is passed, null
   * included, reaches the view model's constructor unchanged.
   */
  public static SettingsFragmentViewModel newInstance(Application application,
      DataUpdateManager dataUpdateManager, AppManagementManager appManagementManager,
      RemoteSettingsRepository remoteSettingsRepository,
      PlatformInformationRepository platformInformationRepository,
      ApplicationMigrationRepository applicationMigrationRepository) {
    return new SettingsFragmentViewModel(application, dataUpdateManager, appManagementManager, remoteSettingsRepository, platformInformationRepository, applicationMigrationRepository);
  }
}
