/*
 * Creates a TablesRepository for a Dagger graph by resolving a coroutine dispatcher, a tables
 * remote source, the serial number repository, the project config and the code-lists local source,
 * then calling CodeListsModule's provideTablesRepository with them. The class only stores
 * providers until get is called. The static provide method does the actual construction and
 * rejects a null result, so it can also be called directly with ready dependencies.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.tables.TablesRemoteDataSource;

/**
 * Caches nothing between calls. Each get resolves the five providers again and asks the module for
 * a repository again.
 */
public final class CodeListsModule_ProvideTablesRepositoryFactory implements Factory<TablesRepository> {
  /**
   * The providers are assigned without null checks. A null provider leads to a
   * NullPointerException when get first runs.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<TablesRemoteDataSource> tablesRemoteDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  public CodeListsModule_ProvideTablesRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<TablesRemoteDataSource> tablesRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.tablesRemoteDataSourceProvider = tablesRemoteDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
  }

  @Override
  public TablesRepository get() {
    // The five arguments are resolved left to right, in the same order as
    // provideTablesRepository's parameter list.
    return provideTablesRepository(defaultCoroutineDispatcherProvider.get(), tablesRemoteDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), codeListsLocalDataSourceProvider.get());
  }

  /**
   * Mirrors the constructor exactly, and nothing is resolved until get is called on the returned
   * factory.
   */
  public static CodeListsModule_ProvideTablesRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<TablesRemoteDataSource> tablesRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider) {
    return new CodeListsModule_ProvideTablesRepositoryFactory(defaultCoroutineDispatcherProvider, tablesRemoteDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, codeListsLocalDataSourceProvider);
  }

  /**
   * Needs no factory instance. It forwards its five arguments unchanged to the module's static
   * INSTANCE.
   */
  public static TablesRepository provideTablesRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      TablesRemoteDataSource tablesRemoteDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      CodeListsLocalDataSource codeListsLocalDataSource) {
    // checkNotNullFromProvides raises a NullPointerException when the module hands back null, so
    // the method either returns a repository or throws.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideTablesRepository(defaultCoroutineDispatcher, tablesRemoteDataSource, serialNumberRepository, projectConfig, codeListsLocalDataSource));
  }
}
