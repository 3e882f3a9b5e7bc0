/*
 * Builds DrawerSettingsManager instances for Dagger from a single RemoteSettingsRepository. create
 * only stores the provider. Each get call resolves the repository and passes it to newInstance,
 * which calls the manager's constructor. The resulting manager is one of the inputs to
 * DailyClosureSettingsViewModel_Factory.
 */
package com.zallador.a3pos.fragments.settings.closure;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DrawerSettingsManager_Factory implements Factory<DrawerSettingsManager> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DrawerSettingsManager_Factory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * The repository is fetched at call time, not when the factory is built, and each call yields a
   * new manager.
   */
  @Override
  public DrawerSettingsManager get() {
    return newInstance(remoteSettingsRepositoryProvider.get());
  }

  public static DrawerSettingsManager_Factory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DrawerSettingsManager_Factory(remoteSettingsRepositoryProvider);
  }

  public static DrawerSettingsManager newInstance(
      RemoteSettingsRepository remoteSettingsRepository) {
    return new DrawerSettingsManager(remoteSettingsRepository);
  }
}
