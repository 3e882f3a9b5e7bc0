/*
 * Builds ApplicationMigrationRepositoryImpl objects for Dagger from seven Providers: a Context,
 * the closure, drawer, drawer-settings and receipt managers, a DataUpdateAsyncTasks and an
 * SPManager. The create method stores the Providers. Each get call pulls one value from every
 * Provider and hands them to newInstance, which calls the constructor directly. Nothing is cached
 * here, so each get yields a fresh repository.
 */
package sk.aldatra.applicationmigration.data;

import android.content.Context;

import com.zallador.a3pos.fragments.settings.closure.DrawerSettingsManager;
import com.zallador.a3pos.manager.closures.MobileClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.payment.ReceiptManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class ApplicationMigrationRepositoryImpl_Factory implements Factory<ApplicationMigrationRepositoryImpl> {
  /**
   * Providers are kept instead of values, so dependencies are resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MobileClosureManager> mobileClosureManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<DrawerSettingsManager> drawerSettingsManagerProvider;

  private final Provider<ReceiptManager> receiptManagerProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  private final Provider<SPManager> spManagerProvider;

  public ApplicationMigrationRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<DrawerManager> drawerManagerProvider,
      Provider<DrawerSettingsManager> drawerSettingsManagerProvider,
      Provider<ReceiptManager> receiptManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<SPManager> spManagerProvider) {
    this.contextProvider = contextProvider;
    this.mobileClosureManagerProvider = mobileClosureManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
    this.drawerSettingsManagerProvider = drawerSettingsManagerProvider;
    this.receiptManagerProvider = receiptManagerProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
    this.spManagerProvider = spManagerProvider;
  }

  /**
   * Calls each Provider's get once, in constructor parameter order, then builds a new repository;
   * two get calls give two repositories, even if some Providers return shared objects.
   */
  @Override
  public ApplicationMigrationRepositoryImpl get() {
    return newInstance(contextProvider.get(), mobileClosureManagerProvider.get(), drawerManagerProvider.get(), drawerSettingsManagerProvider.get(), receiptManagerProvider.get(), dataUpdateAsyncTasksProvider.get(), spManagerProvider.get());
  }

  /**
   * Wraps the seven Providers in a new factory without resolving any of them.
   */
  public static ApplicationMigrationRepositoryImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<DrawerManager> drawerManagerProvider,
      Provider<DrawerSettingsManager> drawerSettingsManagerProvider,
      Provider<ReceiptManager> receiptManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<SPManager> spManagerProvider) {
    return new ApplicationMigrationRepositoryImpl_Factory(contextProvider, mobileClosureManagerProvider, drawerManagerProvider, drawerSettingsManagerProvider, receiptManagerProvider, dataUpdateAsyncTasksProvider, spManagerProvider);
  }

  /**
   * Passes the values straight to the ApplicationMigrationRepositoryImpl constructor with no null
   * check of its own, so callers that already hold the values can build the object without going
   * through get.
   */
  public static ApplicationMigrationRepositoryImpl newInstance(Context context,
      MobileClosureManager mobileClosureManager, DrawerManager drawerManager,
      DrawerSettingsManager drawerSettingsManager, ReceiptManager receiptManager,
      DataUpdateAsyncTasks dataUpdateAsyncTasks, SPManager spManager) {
    return new ApplicationMigrationRepositoryImpl(context, mobileClosureManager, drawerManager, drawerSettingsManager, receiptManager, dataUpdateAsyncTasks, spManager);
  }
}
