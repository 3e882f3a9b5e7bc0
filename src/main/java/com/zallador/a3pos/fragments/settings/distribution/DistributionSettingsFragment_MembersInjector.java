/*
 * Sets the injected fields of a DistributionSettingsFragment from three stored providers. The
 * SPManager and the RemoteSettingsRepository belong to the base settings-section fragment, so they
 * are set through that class's static injector helpers. The AuthenticationManager is declared on
 * this fragment and is written by this class's own helper. Nothing is resolved until injectMembers
 * runs, so the fields hold nothing injected before then.
 */
package com.zallador.a3pos.fragments.settings.distribution;

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment_MembersInjector;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DistributionSettingsFragment_MembersInjector implements MembersInjector<DistributionSettingsFragment> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public DistributionSettingsFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers depend only on injectMembers and
   * not on this class.
   */
  public static MembersInjector<DistributionSettingsFragment> create(
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new DistributionSettingsFragment_MembersInjector(spManagerProvider, remoteSettingsRepositoryProvider, authenticationManagerProvider);
  }

  /**
   * The inherited fields are set before the fragment's own field, which matches the order of the
   * class hierarchy. Each provider is called once for every injection, so the values on two
   * fragments may or may not be the same object, depending on the providers.
   */
  @Override
  public void injectMembers(DistributionSettingsFragment instance) {
    BaseSettingsSectionFragment_MembersInjector.injectSpManager(instance, spManagerProvider.get());
    BaseSettingsSectionFragment_MembersInjector.injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  /**
   * The helper is public and static, so other injection code can set this one field on its own. It
   * assigns the field directly, which requires the field to be visible from this package.
   */
  public static void injectAuthenticationManager(DistributionSettingsFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
