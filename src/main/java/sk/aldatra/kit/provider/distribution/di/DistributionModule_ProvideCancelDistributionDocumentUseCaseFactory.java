/*
 * Supplies CancelDistributionDocumentUseCase to Dagger. Each get() call takes one
 * DistributionRepository from the stored provider and passes it to DistributionModule.INSTANCE,
 * whose result is checked for null before it is returned.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.CancelDistributionDocumentUseCase;

public final class DistributionModule_ProvideCancelDistributionDocumentUseCaseFactory implements Factory<CancelDistributionDocumentUseCase> {
  /**
   * This provider is not called at construction, so the repository is resolved only when get()
   * runs.
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  public DistributionModule_ProvideCancelDistributionDocumentUseCaseFactory(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    this.distributionRepositoryProvider = distributionRepositoryProvider;
  }

  @Override
  public CancelDistributionDocumentUseCase get() {
    // The provider is called again on every get(), so whether the repository instance is shared
    // depends on how its binding is scoped.
    return provideCancelDistributionDocumentUseCase(distributionRepositoryProvider.get());
  }

  public static DistributionModule_ProvideCancelDistributionDocumentUseCaseFactory create(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    return new DistributionModule_ProvideCancelDistributionDocumentUseCaseFactory(distributionRepositoryProvider);
  }

  /**
   * This static path needs no factory instance. It throws NullPointerException if the module
   * method returns null.
   */
  public static CancelDistributionDocumentUseCase provideCancelDistributionDocumentUseCase(
      DistributionRepository distributionRepository) {
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideCancelDistributionDocumentUseCase(distributionRepository));
  }
}
