/*
 * Sets ParkingCategoriesFragment's package-visible remoteSettingsRepository field. injectMembers
 * asks the provider for an instance and assigns it through the static
 * injectRemoteSettingsRepository, which can also be called directly with a ready instance.
 */
package com.zallador.a3pos.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ParkingCategoriesFragment_MembersInjector implements MembersInjector<ParkingCategoriesFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public ParkingCategoriesFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<ParkingCategoriesFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new ParkingCategoriesFragment_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(ParkingCategoriesFragment instance) {
    // Queries the provider again on every injection; whether it returns the same instance depends
    // on how it is bound.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectRemoteSettingsRepository(ParkingCategoriesFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
