/*
 * Supplies the DistributionRepository binding. The constructor and create only store four
 * providers: serial number repository, project config, remote distribution data source and local
 * distribution data source. When get() runs, each provider is called, and the values are passed in
 * that fixed order to DistributionModule.INSTANCE.provideDistributionRepository. The returned
 * repository is null-checked before it is handed back. Other factories in this package take
 * DistributionRepository as an input, so resolving any of them runs this factory's chain as well.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource;

public final class DistributionModule_ProvideDistributionRepositoryFactory implements Factory<DistributionRepository> {
  /**
   * Each provider field corresponds to one parameter of provideDistributionRepository. Adding a
   * dependency means adding a field, a constructor parameter, a create parameter and an argument
   * in the matching position.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider;

  private final Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider;

  public DistributionModule_ProvideDistributionRepositoryFactory(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider,
      Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider) {
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.distributionRemoteDataSourceProvider = distributionRemoteDataSourceProvider;
    this.distributionLocalDataSourceProvider = distributionLocalDataSourceProvider;
  }

  @Override
  public DistributionRepository get() {
    // The providers are called left to right. If any of them throws, the later ones and the module
    // method are never reached.
    return provideDistributionRepository(serialNumberRepositoryProvider.get(), projectConfigProvider.get(), distributionRemoteDataSourceProvider.get(), distributionLocalDataSourceProvider.get());
  }

  /**
   * This is a static equivalent of the constructor. It keeps each provider without calling it.
   */
  public static DistributionModule_ProvideDistributionRepositoryFactory create(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<DistributionRemoteDataSource> distributionRemoteDataSourceProvider,
      Provider<DistributionLocalDataSource> distributionLocalDataSourceProvider) {
    return new DistributionModule_ProvideDistributionRepositoryFactory(serialNumberRepositoryProvider, projectConfigProvider, distributionRemoteDataSourceProvider, distributionLocalDataSourceProvider);
  }

  public static DistributionRepository provideDistributionRepository(
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      DistributionRemoteDataSource distributionRemoteDataSource,
      DistributionLocalDataSource distributionLocalDataSource) {
    // A null from the module method becomes a NullPointerException here instead of being returned
    // to callers.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideDistributionRepository(serialNumberRepository, projectConfig, distributionRemoteDataSource, distributionLocalDataSource));
  }
}
