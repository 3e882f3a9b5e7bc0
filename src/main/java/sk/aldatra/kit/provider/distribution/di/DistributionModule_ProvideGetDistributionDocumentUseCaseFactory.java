/*
 * Supplies GetDistributionDocumentUseCase by resolving one DistributionRepository per get() and
 * passing it to DistributionModule.INSTANCE. The result must be non-null.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDistributionDocumentUseCase;

public final class DistributionModule_ProvideGetDistributionDocumentUseCaseFactory implements Factory<GetDistributionDocumentUseCase> {
  /**
   * The repository provider is held unresolved until get() is called.
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  public DistributionModule_ProvideGetDistributionDocumentUseCaseFactory(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    this.distributionRepositoryProvider = distributionRepositoryProvider;
  }

  @Override
  public GetDistributionDocumentUseCase get() {
    // Calling get() twice calls the repository provider twice, so sharing depends on that
    // binding's scope.
    return provideGetDistributionDocumentUseCase(distributionRepositoryProvider.get());
  }

  /**
   * This has the same effect as the constructor and does not touch the provider.
   */
  public static DistributionModule_ProvideGetDistributionDocumentUseCaseFactory create(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    return new DistributionModule_ProvideGetDistributionDocumentUseCaseFactory(distributionRepositoryProvider);
  }

  public static GetDistributionDocumentUseCase provideGetDistributionDocumentUseCase(
      DistributionRepository distributionRepository) {
    // A null result from the module method surfaces as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideGetDistributionDocumentUseCase(distributionRepository));
  }
}
