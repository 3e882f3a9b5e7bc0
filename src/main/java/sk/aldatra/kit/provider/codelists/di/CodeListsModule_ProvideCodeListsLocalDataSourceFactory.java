/*
 * Produces the CodeListsLocalDataSource from the CodeListsDatabase and an IO coroutine dispatcher
 * via CodeListsModule. Through databaseProvider it depends on the database factory, and through
 * that on the migrations and country repository chain.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;

public final class CodeListsModule_ProvideCodeListsLocalDataSourceFactory implements Factory<CodeListsLocalDataSource> {
  /**
   * Resolving the database lazily means it is built only on the first get that needs it, not when
   * this factory is created.
   */
  private final Provider<CodeListsDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CodeListsModule_ProvideCodeListsLocalDataSourceFactory(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public CodeListsLocalDataSource get() {
    // The database is fetched first, then the dispatcher, both anew on every call, before the
    // module combines them.
    return provideCodeListsLocalDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CodeListsModule_ProvideCodeListsLocalDataSourceFactory create(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CodeListsModule_ProvideCodeListsLocalDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider);
  }

  public static CodeListsLocalDataSource provideCodeListsLocalDataSource(
      CodeListsDatabase database, CoroutineDispatcher ioCoroutineDispatcher) {
    // Static route for callers that already hold both values; a null from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideCodeListsLocalDataSource(database, ioCoroutineDispatcher));
  }
}
