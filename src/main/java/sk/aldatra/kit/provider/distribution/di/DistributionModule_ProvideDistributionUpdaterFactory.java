/*
 * Supplies DistributionUpdater from six dependencies. Four of them are the same inputs the
 * repository factory uses, and the other two, DistributionRepository and GetDesignationUseCase,
 * are themselves bindings supplied by other factories in this package. Nothing is resolved at
 * construction. Each get() calls all six providers in declaration order and forwards the values to
 * DistributionModule.INSTANCE.provideDistributionUpdater. So one get() here can also trigger the
 * repository factory and the designation factory, and through the latter the remote settings,
 * distribution settings and auth dependencies.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.distribution.domain.DistributionUpdater;
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDesignationUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource;

public final class DistributionModule_ProvideDistributionUpdaterFactory implements Factory<DistributionUpdater> {
  /**
   * The first four fields mirror DistributionModule_ProvideDistributionRepositoryFactory, but this
   * factory resolves them independently, so sharing instances with the repository depends on their
   * bindings' scopes.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider;

  private final Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider;

  /**
   * The value comes from the DistributionRepository binding. Resolving it may run
   * provideDistributionRepository again, unless that binding is scoped.
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  /**
   * That binding's factory needs RemoteSettingsRepository, DistributionSettingsLocalDataSource and
   * AuthRepository, so this single provider hides three more lookups.
   */
  private final Provider<GetDesignationUseCase> getDesignationUseCaseProvider;

  public DistributionModule_ProvideDistributionUpdaterFactory(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider,
      Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<GetDesignationUseCase> getDesignationUseCaseProvider) {
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.distributionRemoteDataSourceProvider = distributionRemoteDataSourceProvider;
    this.distributionLocalDataSourceProvider = distributionLocalDataSourceProvider;
    this.distributionRepositoryProvider = distributionRepositoryProvider;
    this.getDesignationUseCaseProvider = getDesignationUseCaseProvider;
  }

  @Override
  public DistributionUpdater get() {
    // The argument order must match provideDistributionUpdater's parameter list. A failure in any
    // provider aborts the call before the updater is built.
    return provideDistributionUpdater(serialNumberRepositoryProvider.get(), projectConfigProvider.get(), distributionRemoteDataSourceProvider.get(), distributionLocalDataSourceProvider.get(), distributionRepositoryProvider.get(), getDesignationUseCaseProvider.get());
  }

  /**
   * This static factory takes the same six providers in the same order as the constructor and only
   * stores them.
   */
  public static DistributionModule_ProvideDistributionUpdaterFactory create(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider,
      Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<GetDesignationUseCase> getDesignationUseCaseProvider) {
    return new DistributionModule_ProvideDistributionUpdaterFactory(serialNumberRepositoryProvider, projectConfigProvider, distributionRemoteDataSourceProvider, distributionLocalDataSourceProvider, distributionRepositoryProvider, getDesignationUseCaseProvider);
  }

  public static DistributionUpdater provideDistributionUpdater(
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      DistributionRemoteDataSource distributionRemoteDataSource,
      DistributionLocalDataSource distributionLocalDataSource,
      DistributionRepository distributionRepository, GetDesignationUseCase getDesignationUseCase) {
    // The static entry point applies the same non-null check, so callers outside a factory
    // instance get identical behaviour.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideDistributionUpdater(serialNumberRepository, projectConfig, distributionRemoteDataSource, distributionLocalDataSource, distributionRepository, getDesignationUseCase));
  }
}
