/*
 * Supplies the ApplicationMigrationRepository binding by delegating to the single
 * ApplicationMigrationModule.INSTANCE instead of calling a constructor. It takes the same seven
 * dependencies as the repository implementation factory and holds them as Providers. On each get
 * it resolves all of them, asks the module for a repository and rejects a null result. Callers see
 * only the ApplicationMigrationRepository interface type, so the concrete class is whatever the
 * module method returns.
 */
package sk.aldatra.applicationmigration.di;

import android.content.Context;

import com.zallador.a3pos.fragments.settings.closure.DrawerSettingsManager;
import com.zallador.a3pos.manager.closures.MobileClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.payment.ReceiptManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.applicationmigration.domain.ApplicationMigrationRepository;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class ApplicationMigrationModule_ProvideApplicationMigrationRepositoryFactory implements Factory<ApplicationMigrationRepository> {
  /**
   * Each Provider is read only inside get, once per call, so dependency lookup is deferred until a
   * repository is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MobileClosureManager> mobileClosureManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<DrawerSettingsManager> drawerSettingsManagerProvider;

  private final Provider<ReceiptManager> receiptManagerProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  private final Provider<SPManager> spManagerProvider;

  public ApplicationMigrationModule_ProvideApplicationMigrationRepositoryFactory(
      Provider<Context> contextProvider,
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
   * Resolves all seven Providers in parameter order and forwards them; no result is stored, so
   * every call reaches the module method again.
   */
  @Override
  public ApplicationMigrationRepository get() {
    return provideApplicationMigrationRepository(contextProvider.get(), mobileClosureManagerProvider.get(), drawerManagerProvider.get(), drawerSettingsManagerProvider.get(), receiptManagerProvider.get(), dataUpdateAsyncTasksProvider.get(), spManagerProvider.get());
  }

  /**
   * Builds a factory around the given Providers without resolving any of them.
   */
  public static ApplicationMigrationModule_ProvideApplicationMigrationRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<DrawerManager> drawerManagerProvider,
      Provider<DrawerSettingsManager> drawerSettingsManagerProvider,
      Provider<ReceiptManager> receiptManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<SPManager> spManagerProvider) {
    return new ApplicationMigrationModule_ProvideApplicationMigrationRepositoryFactory(contextProvider, mobileClosureManagerProvider, drawerManagerProvider, drawerSettingsManagerProvider, receiptManagerProvider, dataUpdateAsyncTasksProvider, spManagerProvider);
  }

  /**
   * Usable without a factory instance when the dependency values are already at hand.
   */
  public static ApplicationMigrationRepository provideApplicationMigrationRepository(
      Context context, MobileClosureManager mobileClosureManager, DrawerManager drawerManager,
      DrawerSettingsManager drawerSettingsManager, ReceiptManager receiptManager,
      DataUpdateAsyncTasks dataUpdateAsyncTasks, SPManager spManager) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException when the module returns null, so a null repository never reaches
    // a consumer.
    return Preconditions.checkNotNullFromProvides(ApplicationMigrationModule.INSTANCE.provideApplicationMigrationRepository(context, mobileClosureManager, drawerManager, drawerSettingsManager, receiptManager, dataUpdateAsyncTasks, spManager));
  }
}
