/*
 * Supplies the ClosuresLocalDataSource consumed by the closure repository factory, built from the
 * CodeListsDatabase and a CoroutineDispatcher through
 * CodeListsModule.INSTANCE.provideClosuresLocalDataSource. It takes the same database and
 * dispatcher types as the bills local data source factory, but none of that factory's id or number
 * providers.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.closures.data.ClosuresLocalDataSource;

public final class CodeListsModule_ProvideClosuresLocalDataSourceFactory implements Factory<ClosuresLocalDataSource> {
  private final Provider<CodeListsDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideClosuresLocalDataSourceFactory(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  /**
   * The database and then the dispatcher are resolved on every call; nothing is cached here.
   */
  @Override
  public ClosuresLocalDataSource get() {
    return provideClosuresLocalDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideClosuresLocalDataSourceFactory create(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideClosuresLocalDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider);
  }

  /**
   * A null data source from the module is turned into a NullPointerException.
   */
  public static ClosuresLocalDataSource provideClosuresLocalDataSource(
      CodeListsDatabase database, CoroutineDispatcher ioCoroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideClosuresLocalDataSource(database, ioCoroutineDispatcher));
  }
}
