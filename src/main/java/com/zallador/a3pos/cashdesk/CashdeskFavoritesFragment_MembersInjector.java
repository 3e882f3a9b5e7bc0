/*
 * Fills the injected fields of a favorites fragment from three providers: SPManager, DBHelper and
 * RemoteSettingsRepository. injectMembers asks each provider for a value in a fixed order and
 * hands it to a static helper that writes the fragment's field directly. Those fields must
 * therefore be visible from this package.
 */
package com.zallador.a3pos.cashdesk;

import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CashdeskFavoritesFragment_MembersInjector implements MembersInjector<CashdeskFavoritesFragment> {
  /**
   * Each provider is held rather than its value, so get() runs again on every injectMembers call.
   */
  private final Provider<SPManager> spManagerProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CashdeskFavoritesFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<DBHelper> dbHelperProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.spManagerProvider = spManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * Factory that only wraps the three providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<CashdeskFavoritesFragment> create(
      Provider<SPManager> spManagerProvider, Provider<DBHelper> dbHelperProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CashdeskFavoritesFragment_MembersInjector(spManagerProvider, dbHelperProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Order is SPManager, then DBHelper, then RemoteSettingsRepository; a provider that throws
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(CashdeskFavoritesFragment instance) {
    injectSpManager(instance, spManagerProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  /**
   * The static setters can also be called alone to set one field without going through the
   * providers.
   */
  public static void injectSpManager(CashdeskFavoritesFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectDbHelper(CashdeskFavoritesFragment instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectRemoteSettingsRepository(CashdeskFavoritesFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
