/*
 * Fills a CategoriesFragment's RemoteSettingsRepository field from a provider.
 */
package com.zallador.a3pos.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CategoriesFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CategoriesFragment_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // Asks the provider for a repository on each injection and writes it into the fragment.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectRemoteSettingsRepository(CategoriesFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    // The fragment's field must stay non-private for this direct write from another class to
    // compile.
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
