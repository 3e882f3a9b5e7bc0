/*
 * Supplies the AppManagementDataSource by handing an I/O coroutine dispatcher and the
 * AppManagementDatabase to AppManagementModule. The database arrives through its own provider, so
 * each get() pulls a database instance before the data source is made.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase;
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideAppManagementDataSourceFactory implements Factory<AppManagementDataSource> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // The database type here is the one produced by
  // AppManagementModule_ProvideAppManagementDatabaseFactory, which builds it from a DriverFactory.
  private final Provider<AppManagementDatabase> databaseProvider;

  public AppManagementModule_ProvideAppManagementDataSourceFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementDatabase> databaseProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppManagementDataSource get() {
    // The dispatcher is fetched before the database; each call produces a new data source unless a
    // scope is applied elsewhere.
    return provideAppManagementDataSource(ioDispatcherProvider.get(), databaseProvider.get());
  }

  public static AppManagementModule_ProvideAppManagementDataSourceFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementDatabase> databaseProvider) {
    return new AppManagementModule_ProvideAppManagementDataSourceFactory(ioDispatcherProvider, databaseProvider);
  }

  public static AppManagementDataSource provideAppManagementDataSource(
      CoroutineDispatcher ioDispatcher, AppManagementDatabase database) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppManagementDataSource(ioDispatcher, database));
  }
}
