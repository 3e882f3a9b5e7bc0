/*
 * Fills a CashBaseFragment's eight dependency fields through Dagger's MembersInjector contract.
 * The constructor, or create, stores one Provider per dependency. Each injectMembers call then
 * asks every Provider for a value and passes it to a matching static setter, which writes the
 * fragment field directly. One injector's Providers serve every fragment it injects, while the
 * fetched values are stored per instance. The direct writes need those fragment fields to be
 * reachable from this package.
 */
package com.zallador.a3pos.financial.operations;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.kit.provider.referencecode.domain.EanCodeConverter;
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CashBaseFragment_MembersInjector implements MembersInjector<CashBaseFragment> {
  /**
   * All eight Provider fields are final, so they are fixed at construction and read again on every
   * injectMembers call.
   */
  private final Provider<SPManager> spManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<ContactsDatabase> contactsDatabaseProvider;

  private final Provider<EanCodeConverter> eanCodeConverterProvider;

  private final Provider<ReferenceCodeProvider> referenceCodeProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  /**
   * Only stores the Providers and does not call them, so no dependency is obtained until
   * injectMembers runs.
   */
  public CashBaseFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<EanCodeConverter> eanCodeConverterProvider,
      Provider<ReferenceCodeProvider> referenceCodeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DrawerManager> drawerManagerProvider) {
    this.spManagerProvider = spManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.contactsDatabaseProvider = contactsDatabaseProvider;
    this.eanCodeConverterProvider = eanCodeConverterProvider;
    this.referenceCodeProvider = referenceCodeProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.drawerManagerProvider = drawerManagerProvider;
  }

  /**
   * Every parameter has a distinct type, so passing the Providers in the wrong order fails to
   * compile instead of wiring the wrong value into a field.
   */
  public static MembersInjector<CashBaseFragment> create(
      Provider<SPManager> spManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<EanCodeConverter> eanCodeConverterProvider,
      Provider<ReferenceCodeProvider> referenceCodeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DrawerManager> drawerManagerProvider) {
    return new CashBaseFragment_MembersInjector(spManagerProvider, authenticationManagerProvider, nativeCommunicatorProvider, contactsDatabaseProvider, eanCodeConverterProvider, referenceCodeProvider, remoteSettingsRepositoryProvider, drawerManagerProvider);
  }

  /**
   * There is no null check on instance, so a null fragment throws NullPointerException at the
   * first field write, after spManagerProvider.get() has already run.
   */
  @Override
  public void injectMembers(CashBaseFragment instance) {
    // Each value is fetched and then assigned before the next is fetched, in this fixed order; if
    // any get() throws, the fields set before it stay set and the later ones keep their previous
    // values.
    injectSpManager(instance, spManagerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectContactsDatabase(instance, contactsDatabaseProvider.get());
    injectEanCodeConverter(instance, eanCodeConverterProvider.get());
    injectReferenceCodeProvider(instance, referenceCodeProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectDrawerManager(instance, drawerManagerProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building an injector; it stores whatever it
   * receives, null included, with no check.
   */
  public static void injectSpManager(CashBaseFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectAuthenticationManager(CashBaseFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectNativeCommunicator(CashBaseFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectContactsDatabase(CashBaseFragment instance,
      ContactsDatabase contactsDatabase) {
    instance.contactsDatabase = contactsDatabase;
  }

  public static void injectEanCodeConverter(CashBaseFragment instance,
      EanCodeConverter eanCodeConverter) {
    instance.eanCodeConverter = eanCodeConverter;
  }

  public static void injectReferenceCodeProvider(CashBaseFragment instance,
      ReferenceCodeProvider referenceCodeProvider) {
    instance.referenceCodeProvider = referenceCodeProvider;
  }

  public static void injectRemoteSettingsRepository(CashBaseFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectDrawerManager(CashBaseFragment instance, DrawerManager drawerManager) {
    // Last write in injectMembers, so once this returns all eight fields of the fragment have been
    // assigned.
    instance.drawerManager = drawerManager;
  }
}
