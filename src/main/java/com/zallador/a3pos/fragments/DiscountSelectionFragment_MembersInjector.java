/*
 * Supplies DiscountSelectionFragment's one @Inject field, the remote settings repository, from a
 * Dagger provider. The constructor and create keep the provider; injectMembers resolves it and
 * assigns the field through the static method.
 */
package com.zallador.a3pos.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DiscountSelectionFragment_MembersInjector implements MembersInjector<DiscountSelectionFragment> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DiscountSelectionFragment_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<DiscountSelectionFragment> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DiscountSelectionFragment_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(DiscountSelectionFragment instance) {
    // Resolved at each injection call, so the field is set before onCreateView reads its
    // sales-rights flags.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.DiscountSelectionFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(DiscountSelectionFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Writes the field directly, so the field must stay non-private.
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
