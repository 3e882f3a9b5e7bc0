/*
 * Builds SellRestrictionsSettingsViewModel instances from two providers, one for an Application
 * and one for a RemoteSettingsRepository. The constructor only stores them, and each get() call
 * asks both providers for a value and passes the pair to newInstance. Whether instances share
 * dependencies therefore depends on the providers' own scoping. create is a static alternative to
 * the constructor, and newInstance builds the view model directly from ready values.
 */
package com.zallador.a3pos.fragments.sellRestrictions;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class SellRestrictionsSettingsViewModel_Factory implements Factory<SellRestrictionsSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public SellRestrictionsSettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public SellRestrictionsSettingsViewModel get() {
    // Java evaluates arguments left to right, so the Application is resolved before the
    // repository.
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static SellRestrictionsSettingsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SellRestrictionsSettingsViewModel_Factory(applicationProvider, remoteSettingsRepositoryProvider);
  }

  public static SellRestrictionsSettingsViewModel newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new SellRestrictionsSettingsViewModel(application, remoteSettingsRepository);
  }
}
