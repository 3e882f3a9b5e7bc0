/*
 * Wires a DistributionLocalDataSource from the CodeListsDatabase and an IO coroutine dispatcher
 * through CodeListsModule. It takes the same database type as the code-lists and drawers data
 * source factories, so all three depend on the database factory being resolvable.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource;

public final class CodeListsModule_ProvideDistributionLocalDataSourceFactory implements Factory<DistributionLocalDataSource> {
  /**
   * Database provider, left unresolved until get so that building this factory does not build the
   * database.
   */
  private final Provider<CodeListsDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideDistributionLocalDataSourceFactory(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public DistributionLocalDataSource get() {
    // The database is obtained before the dispatcher, and both go straight into the module with
    // nothing cached.
    return provideDistributionLocalDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideDistributionLocalDataSourceFactory create(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideDistributionLocalDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider);
  }

  public static DistributionLocalDataSource provideDistributionLocalDataSource(
      CodeListsDatabase database, CoroutineDispatcher ioCoroutineDispatcher) {
    // Lets callers skip the providers when they already hold the values; a null from the module
    // raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDistributionLocalDataSource(database, ioCoroutineDispatcher));
  }
}
