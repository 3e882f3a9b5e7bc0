/*
 * Fills a SettingsFragment's wifiHotspotManager, remoteSettingsRepository and spManager fields
 * from three providers kept since construction. injectMembers asks each provider once per call, in
 * that order, and writes each value through the matching static method. Those methods can also set
 * a single field with a ready value. The fields are assigned directly, so they must be reachable
 * from this package, and a second call replaces all three values.
 */
package com.zallador.a3pos.fragments.settings;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Asked only inside injectMembers. If it throws, remoteSettingsRepository and spManager stay
   * untouched because they are set afterwards.
   */
  private final Provider<WifiHotspotManager> wifiHotspotManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<SPManager> spManagerProvider;

  public SettingsFragment_MembersInjector(Provider<WifiHotspotManager> wifiHotspotManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    this.wifiHotspotManagerProvider = wifiHotspotManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.spManagerProvider = spManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<WifiHotspotManager> wifiHotspotManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    return new SettingsFragment_MembersInjector(wifiHotspotManagerProvider, remoteSettingsRepositoryProvider, spManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectWifiHotspotManager(instance, wifiHotspotManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectSpManager(instance, spManagerProvider.get());
  }

  /**
   * Assigns the field without any check, so a null argument is stored as is.
   */
  public static void injectWifiHotspotManager(SettingsFragment instance,
      WifiHotspotManager wifiHotspotManager) {
    instance.wifiHotspotManager = wifiHotspotManager;
  }

  public static void injectRemoteSettingsRepository(SettingsFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectSpManager(SettingsFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }
}
