/*
 * Supplies an OrderPrintersRepository to a Dagger object graph by gathering five dependencies from
 * their providers and handing them to CodeListsModule's provideOrderPrintersRepository. The graph
 * builds the factory through create or the constructor, and both only store the providers, so
 * nothing is resolved at that point. Each get call fetches a value from all five providers and
 * runs the static provide method, which refuses a null result from the module.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSource;

/**
 * No repository is cached here, so every get reaches the module method again. Whether two calls
 * yield the same object depends only on what that module method returns.
 */
public final class CodeListsModule_ProvideOrderPrintersRepositoryFactory implements Factory<OrderPrintersRepository> {
  /**
   * Providers are stored exactly as passed, with no null check. A null provider therefore fails
   * with a NullPointerException on the first get rather than at construction.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<PrintersRemoteDataSource> printersRemoteDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  public CodeListsModule_ProvideOrderPrintersRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<PrintersRemoteDataSource> printersRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.printersRemoteDataSourceProvider = printersRemoteDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
  }

  @Override
  public OrderPrintersRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // dispatcher, remote source, serial number, config, local source. That order matches the
    // module method's parameters.
    return provideOrderPrintersRepository(defaultCoroutineDispatcherProvider.get(), printersRemoteDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), codeListsLocalDataSourceProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order, so callers can build the
   * factory without using new.
   */
  public static CodeListsModule_ProvideOrderPrintersRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<PrintersRemoteDataSource> printersRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider) {
    return new CodeListsModule_ProvideOrderPrintersRepositoryFactory(defaultCoroutineDispatcherProvider, printersRemoteDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, codeListsLocalDataSourceProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies obtain a repository without creating a
   * factory or touching any Provider.
   */
  public static OrderPrintersRepository provideOrderPrintersRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      PrintersRemoteDataSource printersRemoteDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      CodeListsLocalDataSource codeListsLocalDataSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null repository never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideOrderPrintersRepository(defaultCoroutineDispatcher, printersRemoteDataSource, serialNumberRepository, projectConfig, codeListsLocalDataSource));
  }
}
