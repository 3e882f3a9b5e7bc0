/*
 * Dagger factory that supplies a DatabaseTransactionManager. On each call, get resolves a DBHelper
 * from its provider and hands it to the static provideDatabaseTransactionManager, which asks the
 * CommonDatabaseModule instance for the manager and throws if the result is null. create wraps the
 * provider without resolving it, and the static method can also be called directly with a DBHelper
 * that is already built.
 */
package sk.aldatra.database.common.di;

import com.zallador.a3pos.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.database.common.data.DatabaseTransactionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommonDatabaseModule_ProvideDatabaseTransactionManagerFactory implements Factory<DatabaseTransactionManager> {
  private final Provider<DBHelper> dbHelperProvider;

  public CommonDatabaseModule_ProvideDatabaseTransactionManagerFactory(
      Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public DatabaseTransactionManager get() {
    return provideDatabaseTransactionManager(dbHelperProvider.get());
  }

  public static CommonDatabaseModule_ProvideDatabaseTransactionManagerFactory create(
      Provider<DBHelper> dbHelperProvider) {
    return new CommonDatabaseModule_ProvideDatabaseTransactionManagerFactory(dbHelperProvider);
  }

  public static DatabaseTransactionManager provideDatabaseTransactionManager(DBHelper dbHelper) {
    return Preconditions.checkNotNullFromProvides(CommonDatabaseModule.INSTANCE.provideDatabaseTransactionManager(dbHelper));
  }
}
