/*
 * Fills the keyboard fragment's remoteSettingsRepository field from its provider. injectMembers
 * asks the provider for a new value on each call and writes it through the static setter, which
 * needs the field to be visible from this package.
 */
package com.zallador.a3pos.cashdesk;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CashdeskKeyboardFragment_MembersInjector implements MembersInjector<CashdeskKeyboardFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CashdeskKeyboardFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * Only wraps the provider; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<CashdeskKeyboardFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CashdeskKeyboardFragment_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(CashdeskKeyboardFragment instance) {
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  /**
   * Can be called alone to set the field without going through the provider.
   */
  public static void injectRemoteSettingsRepository(CashdeskKeyboardFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
