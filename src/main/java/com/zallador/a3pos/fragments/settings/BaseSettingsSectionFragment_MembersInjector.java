/*
 * Sets a BaseSettingsSectionFragment's spManager and remoteSettingsRepository fields from two
 * providers stored at construction. injectMembers pulls one value from each provider per call and
 * hands it to the matching static setter. The setters can also be called alone with ready values.
 * The fields are written directly, so they must be reachable from this package, and every call
 * overwrites both.
 */
package com.zallador.a3pos.fragments.settings;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BaseSettingsSectionFragment_MembersInjector implements MembersInjector<BaseSettingsSectionFragment> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BaseSettingsSectionFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<BaseSettingsSectionFragment> create(
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BaseSettingsSectionFragment_MembersInjector(spManagerProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseSettingsSectionFragment instance) {
    // SPManager is resolved and set first; if its provider throws, remoteSettingsRepository is
    // left unset.
    injectSpManager(instance, spManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectSpManager(BaseSettingsSectionFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectRemoteSettingsRepository(BaseSettingsSectionFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
