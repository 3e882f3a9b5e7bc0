/*
 * Supplies GetAllDistributionDocumentsUseCase by resolving a DistributionRepository on each get()
 * and passing it to the module's provide method. A null result is rejected.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.GetAllDistributionDocumentsUseCase;

public final class DistributionModule_ProvideGetAllDistributionDocumentsUseCaseFactory implements Factory<GetAllDistributionDocumentsUseCase> {
  /**
   * This is the only dependency, and it is not resolved until get() runs.
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  public DistributionModule_ProvideGetAllDistributionDocumentsUseCaseFactory(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    this.distributionRepositoryProvider = distributionRepositoryProvider;
  }

  @Override
  public GetAllDistributionDocumentsUseCase get() {
    // One provider lookup happens per call, so whether repeated calls see the same repository
    // depends on its binding's scope.
    return provideGetAllDistributionDocumentsUseCase(distributionRepositoryProvider.get());
  }

  /**
   * This mirrors the constructor and stores the provider without invoking it.
   */
  public static DistributionModule_ProvideGetAllDistributionDocumentsUseCaseFactory create(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    return new DistributionModule_ProvideGetAllDistributionDocumentsUseCaseFactory(distributionRepositoryProvider);
  }

  public static GetAllDistributionDocumentsUseCase provideGetAllDistributionDocumentsUseCase(
      DistributionRepository distributionRepository) {
    // A null from DistributionModule.INSTANCE raises NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideGetAllDistributionDocumentsUseCase(distributionRepository));
  }
}
