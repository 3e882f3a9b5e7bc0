/*
 * Supplies the IsDesignationInputRequiredUseCase binding through a module method named
 * provideIsManualDesignationInputRequired. It combines the local distribution settings data source
 * with IsEnterDesignationEnabledUseCase, which is itself built from RemoteSettingsRepository by
 * its own factory. Both providers are stored at construction and called in that order on each
 * get(). So resolving this use case also resolves remote settings through the second provider.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource;
import sk.aldatra.kit.provider.distribution.domain.usecase.IsDesignationInputRequiredUseCase;
import sk.aldatra.kit.provider.distribution.domain.usecase.IsEnterDesignationEnabledUseCase;

public final class DistributionModule_ProvideIsManualDesignationInputRequiredFactory implements Factory<IsDesignationInputRequiredUseCase> {
  /**
   * The local settings source is the same type used by the update-designation and get-designation
   * factories.
   */
  private final Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider;

  /**
   * This is a binding from a sibling factory, so calling this provider may run that factory's
   * module method too.
   */
  private final Provider<IsEnterDesignationEnabledUseCase> isEnterDesignationEnabledUseCaseProvider;

  public DistributionModule_ProvideIsManualDesignationInputRequiredFactory(
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider,
      Provider<IsEnterDesignationEnabledUseCase> isEnterDesignationEnabledUseCaseProvider) {
    this.distributionSettingsLocalDataSourceProvider = distributionSettingsLocalDataSourceProvider;
    this.isEnterDesignationEnabledUseCaseProvider = isEnterDesignationEnabledUseCaseProvider;
  }

  @Override
  public IsDesignationInputRequiredUseCase get() {
    // The settings source is resolved before the enabled-check use case. If the first provider
    // fails, the second is never called.
    return provideIsManualDesignationInputRequired(distributionSettingsLocalDataSourceProvider.get(), isEnterDesignationEnabledUseCaseProvider.get());
  }

  /**
   * The parameter order matches the constructor: the settings source first, then the use case.
   */
  public static DistributionModule_ProvideIsManualDesignationInputRequiredFactory create(
      Provider<DistributionSettingsLocalDataSource> distributionSettingsLocalDataSourceProvider,
      Provider<IsEnterDesignationEnabledUseCase> isEnterDesignationEnabledUseCaseProvider) {
    return new DistributionModule_ProvideIsManualDesignationInputRequiredFactory(distributionSettingsLocalDataSourceProvider, isEnterDesignationEnabledUseCaseProvider);
  }

  public static IsDesignationInputRequiredUseCase provideIsManualDesignationInputRequired(
      DistributionSettingsLocalDataSource distributionSettingsLocalDataSource,
      IsEnterDesignationEnabledUseCase isEnterDesignationEnabledUseCase) {
    // The returned type is IsDesignationInputRequiredUseCase even though the method name differs.
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideIsManualDesignationInputRequired(distributionSettingsLocalDataSource, isEnterDesignationEnabledUseCase));
  }
}
