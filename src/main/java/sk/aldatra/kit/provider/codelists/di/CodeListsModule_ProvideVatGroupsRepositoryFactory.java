/*
 * Builds a VatGroupsRepository for the Dagger graph from seven dependencies: a default coroutine
 * dispatcher, a remote and a local data source, serial number and closure repositories, the
 * project config and a native protocol client. Each dependency sits behind its own provider field
 * and is resolved only when get() runs. The resolved values are handed in a fixed order to
 * CodeListsModule.INSTANCE.provideVatGroupsRepository. The static create method only wraps the
 * providers, while the static provide method performs the module call plus a null check, so get()
 * and a direct static call end in the same code.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.VatGroupsRemoteDataSource;

public final class CodeListsModule_ProvideVatGroupsRepositoryFactory implements Factory<VatGroupsRepository> {
  /**
   * The seven provider fields match the constructor, create and the module method parameters one
   * for one. Adding or removing a dependency means changing all of them and both call sites in the
   * same position.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<VatGroupsRemoteDataSource> vatGroupsRemoteDataSourceProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public CodeListsModule_ProvideVatGroupsRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<VatGroupsRemoteDataSource> vatGroupsRemoteDataSourceProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.vatGroupsRemoteDataSourceProvider = vatGroupsRemoteDataSourceProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  @Override
  public VatGroupsRepository get() {
    // Calls each provider's get() left to right, so dependencies are requested in the listed
    // order. A provider that throws stops the chain before the module method is reached.
    return provideVatGroupsRepository(defaultCoroutineDispatcherProvider.get(), vatGroupsRemoteDataSourceProvider.get(), codeListsLocalDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), nativeProtocolClientProvider.get(), closureRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideVatGroupsRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<VatGroupsRemoteDataSource> vatGroupsRemoteDataSourceProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    // Only wraps the providers. Nothing is resolved until get() is called on the returned factory.
    return new CodeListsModule_ProvideVatGroupsRepositoryFactory(defaultCoroutineDispatcherProvider, vatGroupsRemoteDataSourceProvider, codeListsLocalDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, nativeProtocolClientProvider, closureRepositoryProvider);
  }

  public static VatGroupsRepository provideVatGroupsRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      VatGroupsRemoteDataSource vatGroupsRemoteDataSource,
      CodeListsLocalDataSource codeListsLocalDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      NativeProtocolClient nativeProtocolClient, ClosureRepository closureRepository) {
    // Arguments are passed by position and must line up with the module method's signature. A null
    // result makes checkNotNullFromProvides throw a NullPointerException instead of returning.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideVatGroupsRepository(defaultCoroutineDispatcher, vatGroupsRemoteDataSource, codeListsLocalDataSource, serialNumberRepository, projectConfig, nativeProtocolClient, closureRepository));
  }
}
