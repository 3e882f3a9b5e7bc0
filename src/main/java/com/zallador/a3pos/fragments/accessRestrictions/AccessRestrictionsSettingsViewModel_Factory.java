/*
 * Builds AccessRestrictionsSettingsViewModel instances for Dagger. The factory stores three
 * providers. On every get() it pulls an SPManager, the Application and a RemoteSettingsRepository
 * from them and passes them to the view model's constructor through newInstance. create is the
 * static entry point that wraps the given providers in a new factory.
 */
package com.zallador.a3pos.fragments.accessRestrictions;

import android.app.Application;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class AccessRestrictionsSettingsViewModel_Factory implements Factory<AccessRestrictionsSettingsViewModel> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public AccessRestrictionsSettingsViewModel_Factory(Provider<SPManager> spManagerProvider,
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.spManagerProvider = spManagerProvider;
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public AccessRestrictionsSettingsViewModel get() {
    // No instance is kept, so each call yields a new view model. The arguments are fetched in the
    // constructor's parameter order.
    return newInstance(spManagerProvider.get(), applicationProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static AccessRestrictionsSettingsViewModel_Factory create(
      Provider<SPManager> spManagerProvider, Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new AccessRestrictionsSettingsViewModel_Factory(spManagerProvider, applicationProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Static so that callers already holding the three dependencies can build the view model without
   * any providers.
   */
  public static AccessRestrictionsSettingsViewModel newInstance(SPManager spManager,
      Application application, RemoteSettingsRepository remoteSettingsRepository) {
    return new AccessRestrictionsSettingsViewModel(spManager, application, remoteSettingsRepository);
  }
}
