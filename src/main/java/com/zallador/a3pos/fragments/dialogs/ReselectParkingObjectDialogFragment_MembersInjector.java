/*
 * Fills the two injected fields of ReselectParkingObjectDialogFragment, authenticationManager and
 * remoteSettingsRepository, from providers held by this injector. The constructor and create only
 * store the providers, so no value is fetched until injectMembers runs. injectMembers then takes a
 * value from each provider and assigns it straight to the field. This works because both fields
 * are package-private and this class is in the same package.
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
public final class ReselectParkingObjectDialogFragment_MembersInjector implements MembersInjector<ReselectParkingObjectDialogFragment> {
  // Providers are kept rather than values, so each injectMembers call asks them again.
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public ReselectParkingObjectDialogFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<ReselectParkingObjectDialogFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new ReselectParkingObjectDialogFragment_MembersInjector(authenticationManagerProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(ReselectParkingObjectDialogFragment instance) {
    // Assigns authenticationManager first and then remoteSettingsRepository; values are set as
    // returned, without null checks.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  // The annotation records the fully qualified name of the field that this static helper assigns;
  // the helper can also be called on its own.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.ReselectParkingObjectDialogFragment.authenticationManager")
  public static void injectAuthenticationManager(ReselectParkingObjectDialogFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.ReselectParkingObjectDialogFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(ReselectParkingObjectDialogFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
