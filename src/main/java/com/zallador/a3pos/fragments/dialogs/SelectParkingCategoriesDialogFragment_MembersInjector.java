/*
 * Performs field injection for SelectParkingCategoriesDialogFragment. It holds one Provider per
 * @Inject field, and injectMembers takes a value from each provider and writes it straight into
 * the matching field. The static inject methods can also be called on their own to set a single
 * field.
 */
package com.zallador.a3pos.fragments.dialogs;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectParkingCategoriesDialogFragment_MembersInjector implements MembersInjector<SelectParkingCategoriesDialogFragment> {
  // Queried on every injectMembers call; the provider's scoping decides whether instances share
  // one AuthenticationManager.
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public SelectParkingCategoriesDialogFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  // Factory equivalent to the constructor, taking the same two providers.
  public static MembersInjector<SelectParkingCategoriesDialogFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SelectParkingCategoriesDialogFragment_MembersInjector(authenticationManagerProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectParkingCategoriesDialogFragment instance) {
    // Sets authenticationManager, then remoteSettingsRepository; neither assignment depends on the
    // other.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  // The annotation records, by fully qualified name, which field this method writes, so renaming
  // the field also means changing this string.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment.authenticationManager")
  public static void injectAuthenticationManager(SelectParkingCategoriesDialogFragment instance,
      AuthenticationManager authenticationManager) {
    // Direct assignment works only while the field stays non-private and in the same package.
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(SelectParkingCategoriesDialogFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
