/*
 * Dagger Factory that builds an AuthenticationManagerImpl from an Application, a
 * RemoteSettingsRepository and a DataUpdateAsyncTasks. get() resolves the three providers and
 * passes their values to newInstance, which calls the constructor. Each get() call therefore
 * constructs a new AuthenticationManagerImpl. The static create only wraps the providers into a
 * factory.
 */
package com.zallador.a3pos.manager.authentication;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class AuthenticationManagerImpl_Factory implements Factory<AuthenticationManagerImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  public AuthenticationManagerImpl_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider) {
    // The constructor only stores the providers, so none of them is queried while the factory
    // itself is being built.
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
  }

  @Override
  public AuthenticationManagerImpl get() {
    // Arguments are evaluated left to right, so the providers are queried in the constructor's
    // parameter order on every call. If one throws, the later ones are not queried and no instance
    // is built.
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get(), dataUpdateAsyncTasksProvider.get());
  }

  public static AuthenticationManagerImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider) {
    return new AuthenticationManagerImpl_Factory(applicationProvider, remoteSettingsRepositoryProvider, dataUpdateAsyncTasksProvider);
  }

  public static AuthenticationManagerImpl newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository,
      DataUpdateAsyncTasks dataUpdateAsyncTasks) {
    // Callers that already hold the three dependencies can call this directly and skip the
    // providers. No null checks are added here.
    return new AuthenticationManagerImpl(application, remoteSettingsRepository, dataUpdateAsyncTasks);
  }
}
