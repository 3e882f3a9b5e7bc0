/*
 * Dagger Factory that assembles a MobileClosureManager from nine dependencies: an Android Context,
 * SPManager, DrawerManager, RemoteSettingsRepository, NativeCommunicator, UuidProvider, DBHelper,
 * DocumentStatusRepository and ClosureRepository. Each dependency sits behind a Provider held in a
 * final field. get() resolves all nine providers and hands the results to newInstance, which calls
 * the constructor, so every get() produces a new MobileClosureManager. create offers a static way
 * to wrap the providers into a factory.
 */
package com.zallador.a3pos.manager.closures;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.database.closure.domain.ClosureRepository;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class MobileClosureManager_Factory implements Factory<MobileClosureManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  /**
   * Unlike the other fields, this name lacks a Provider suffix, yet it holds a Provider of
   * UuidProvider rather than a UuidProvider itself.
   */
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<DocumentStatusRepository> documentStatusRepositoryProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public MobileClosureManager_Factory(Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider, Provider<DrawerManager> drawerManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<UuidProvider> uuidProvider, Provider<DBHelper> dbHelperProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    // The constructor only stores the nine providers. None is queried until get() runs, so
    // building the factory never touches the dependencies.
    this.contextProvider = contextProvider;
    this.spManagerProvider = spManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.uuidProvider = uuidProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.documentStatusRepositoryProvider = documentStatusRepositoryProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  @Override
  public MobileClosureManager get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order, from context first to closureRepository last. If one throws, the later ones are not
    // called and no manager is built.
    return newInstance(contextProvider.get(), spManagerProvider.get(), drawerManagerProvider.get(), remoteSettingsRepositoryProvider.get(), nativeCommunicatorProvider.get(), uuidProvider.get(), dbHelperProvider.get(), documentStatusRepositoryProvider.get(), closureRepositoryProvider.get());
  }

  public static MobileClosureManager_Factory create(Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider, Provider<DrawerManager> drawerManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<UuidProvider> uuidProvider, Provider<DBHelper> dbHelperProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    return new MobileClosureManager_Factory(contextProvider, spManagerProvider, drawerManagerProvider, remoteSettingsRepositoryProvider, nativeCommunicatorProvider, uuidProvider, dbHelperProvider, documentStatusRepositoryProvider, closureRepositoryProvider);
  }

  public static MobileClosureManager newInstance(Context context, SPManager spManager,
      DrawerManager drawerManager, RemoteSettingsRepository remoteSettingsRepository,
      NativeCommunicator nativeCommunicator, UuidProvider uuidProvider, DBHelper dbHelper,
      DocumentStatusRepository documentStatusRepository, ClosureRepository closureRepository) {
    // Code that already holds all nine dependencies can call this static method directly and
    // bypass the providers. It adds no null checks of its own, and its argument order must stay in
    // step with MobileClosureManager's constructor.
    return new MobileClosureManager(context, spManager, drawerManager, remoteSettingsRepository, nativeCommunicator, uuidProvider, dbHelper, documentStatusRepository, closureRepository);
  }
}
