/*
 * Creates the DrawersDataSource from the CodeListsDatabase and an IO coroutine dispatcher via
 * CodeListsModule. The drawer repository factory in this package takes this output as its only
 * input.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.drawers.data.DrawersDataSource;

public final class CodeListsModule_ProvideDrawersDataSourceFactory implements Factory<DrawersDataSource> {
  /**
   * Database provider, not resolved until get runs.
   */
  private final Provider<CodeListsDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideDrawersDataSourceFactory(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public DrawersDataSource get() {
    // The database is fetched first, then the dispatcher, both on every call with no cached
    // instance.
    return provideDrawersDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideDrawersDataSourceFactory create(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideDrawersDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider);
  }

  public static DrawersDataSource provideDrawersDataSource(CodeListsDatabase database,
      CoroutineDispatcher ioCoroutineDispatcher) {
    // Static path for callers that already hold both values; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDrawersDataSource(database, ioCoroutineDispatcher));
  }
}
