/*
 * Builds DailyClosureSettingsManager instances for Dagger from an Application and a
 * RemoteSettingsRepository. The two providers are stored at construction, and create only wraps
 * them. Each get call asks both providers for a value and passes the values to newInstance, which
 * calls the manager's constructor.
 */
package com.zallador.a3pos.fragments.settings.closure;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DailyClosureSettingsManager_Factory implements Factory<DailyClosureSettingsManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DailyClosureSettingsManager_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * Every call constructs a new manager, so any reuse of one instance has to be arranged outside
   * this class.
   */
  @Override
  public DailyClosureSettingsManager get() {
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static DailyClosureSettingsManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DailyClosureSettingsManager_Factory(applicationProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * This is static so that code which already holds both dependencies can build the manager
   * without a factory object.
   */
  public static DailyClosureSettingsManager newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new DailyClosureSettingsManager(application, remoteSettingsRepository);
  }
}
