/*
 * Supplies GetDesignationUseCase from three sources: remote settings, the local distribution
 * settings data source and the auth repository. The factory stores the providers and, on each
 * get(), calls them in that order and passes the values to
 * DistributionModule.INSTANCE.provideGetDesignationUseCase. The use case it yields is itself an
 * input to the DistributionUpdater factory, so this chain runs whenever an updater is resolved.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource;
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDesignationUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DistributionModule_ProvideGetDesignationUseCaseFactory implements Factory<GetDesignationUseCase> {
  /**
   * The same RemoteSettingsRepository type also feeds IsEnterDesignationEnabledUseCase in a
   * sibling factory.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * The local settings source is shared by type with the update-designation and input-required
   * factories in this package.
   */
  private final Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public DistributionModule_ProvideGetDesignationUseCaseFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.distributionSettingsLocalDataSourceProvider = distributionSettingsLocalDataSourceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetDesignationUseCase get() {
    // The providers are called left to right. An exception from any of them prevents the module
    // method from running.
    return provideGetDesignationUseCase(remoteSettingsRepositoryProvider.get(), distributionSettingsLocalDataSourceProvider.get(), authRepositoryProvider.get());
  }

  /**
   * This is a static twin of the constructor. The three providers must be passed in the same
   * order.
   */
  public static DistributionModule_ProvideGetDesignationUseCaseFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new DistributionModule_ProvideGetDesignationUseCaseFactory(remoteSettingsRepositoryProvider, distributionSettingsLocalDataSourceProvider, authRepositoryProvider);
  }

  public static GetDesignationUseCase provideGetDesignationUseCase(
      RemoteSettingsRepository remoteSettingsRepository,
      DistributionSettingsLocalDataSource distributionSettingsLocalDataSource,
      AuthRepository authRepository) {
    // The module's result is null-checked, and a null becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideGetDesignationUseCase(remoteSettingsRepository, distributionSettingsLocalDataSource, authRepository));
  }
}
