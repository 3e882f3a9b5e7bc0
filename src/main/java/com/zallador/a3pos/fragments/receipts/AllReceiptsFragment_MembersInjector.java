/*
 * Dagger members injector that fills the remoteSettingsRepository and spManager fields of
 * AllReceiptsFragment from their providers, which are stored at construction and resolved only
 * during injection.
 */
package com.zallador.a3pos.fragments.receipts;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AllReceiptsFragment_MembersInjector implements MembersInjector<AllReceiptsFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<SPManager> spManagerProvider;

  public AllReceiptsFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.spManagerProvider = spManagerProvider;
  }

  public static MembersInjector<AllReceiptsFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    return new AllReceiptsFragment_MembersInjector(remoteSettingsRepositoryProvider, spManagerProvider);
  }

  @Override
  public void injectMembers(AllReceiptsFragment instance) {
    // Each injection calls get() once on each provider, in this order, so whether the fragment
    // gets a shared or a fresh instance depends on how each binding is scoped.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectSpManager(instance, spManagerProvider.get());
  }

  // Both static setters write the fields directly, so those fields in AllReceiptsFragment must
  // stay non-private and in this package.
  public static void injectRemoteSettingsRepository(AllReceiptsFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectSpManager(AllReceiptsFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }
}
