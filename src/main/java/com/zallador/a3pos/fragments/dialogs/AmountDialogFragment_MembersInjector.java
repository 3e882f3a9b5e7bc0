/*
 * Injects a RemoteSettingsRepository into an AmountDialogFragment. injectMembers takes a value
 * from the provider and writes it to the fragment's field through injectRemoteSettingsRepository.
 * create wraps a provider in a new injector.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class AmountDialogFragment_MembersInjector implements MembersInjector<AmountDialogFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public AmountDialogFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<AmountDialogFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new AmountDialogFragment_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(AmountDialogFragment instance) {
    // The field must be set before onCreateDialog runs, because that method reads the repository
    // without a null check.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectRemoteSettingsRepository(AmountDialogFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
