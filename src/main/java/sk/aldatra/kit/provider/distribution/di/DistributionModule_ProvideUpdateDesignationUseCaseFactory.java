/*
 * Supplies UpdateDesignationUseCase from the local distribution settings data source alone. On
 * each get(), it resolves that source and passes it to the module's provide method, and the result
 * must be non-null.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource;
import sk.aldatra.kit.provider.distribution.domain.usecase.UpdateDesignationUseCase;

public final class DistributionModule_ProvideUpdateDesignationUseCaseFactory implements Factory<UpdateDesignationUseCase> {
  /**
   * This is the same settings source type that GetDesignationUseCase reads, so both use cases
   * depend on it.
   */
  private final Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider;

  public DistributionModule_ProvideUpdateDesignationUseCaseFactory(
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider) {
    this.distributionSettingsLocalDataSourceProvider = distributionSettingsLocalDataSourceProvider;
  }

  @Override
  public UpdateDesignationUseCase get() {
    // The settings source is fetched from its provider on every call, and reuse depends on that
    // binding's scope.
    return provideUpdateDesignationUseCase(distributionSettingsLocalDataSourceProvider.get());
  }

  /**
   * This static factory mirrors the constructor and does not invoke the provider.
   */
  public static DistributionModule_ProvideUpdateDesignationUseCaseFactory create(
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider) {
    return new DistributionModule_ProvideUpdateDesignationUseCaseFactory(distributionSettingsLocalDataSourceProvider);
  }

  public static UpdateDesignationUseCase provideUpdateDesignationUseCase(
      DistributionSettingsLocalDataSource distributionSettingsLocalDataSource) {
    // A null from DistributionModule.INSTANCE is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideUpdateDesignationUseCase(distributionSettingsLocalDataSource));
  }
}
