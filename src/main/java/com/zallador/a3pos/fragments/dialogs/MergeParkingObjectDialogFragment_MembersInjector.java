/*
 * Dagger members injector that fills the fragment's two @Inject fields from their own Providers.
 * injectMembers calls get() on each provider at every injection, and the binding's scope decides
 * whether that returns a new or shared object. The static inject methods write straight to the
 * fields, so those fields must stay visible within the package.
 */
package com.zallador.a3pos.fragments.dialogs;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;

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
    "rawtypes"
})
public final class MergeParkingObjectDialogFragment_MembersInjector implements MembersInjector<MergeParkingObjectDialogFragment> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  // Keeps the providers to resolve later; nothing is fetched at construction.
  public MergeParkingObjectDialogFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  // Factory that takes the same two providers as the constructor.
  public static MembersInjector<MergeParkingObjectDialogFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new MergeParkingObjectDialogFragment_MembersInjector(authenticationManagerProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(MergeParkingObjectDialogFragment instance) {
    // Both fields are set in one call, so fragment code that runs after injection sees both
    // assigned.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  // The signature string names the field this method writes, and it has to match that field's
  // declaration.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.MergeParkingObjectDialogFragment.authenticationManager")
  public static void injectAuthenticationManager(MergeParkingObjectDialogFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.MergeParkingObjectDialogFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(MergeParkingObjectDialogFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
