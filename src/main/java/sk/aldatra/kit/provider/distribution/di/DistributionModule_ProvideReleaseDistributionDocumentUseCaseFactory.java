/*
 * Supplies ReleaseDistributionDocumentUseCase by resolving a DistributionRepository when get()
 * runs and passing it to DistributionModule.INSTANCE. A null result is rejected.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.ReleaseDistributionDocumentUseCase;

public final class DistributionModule_ProvideReleaseDistributionDocumentUseCaseFactory implements Factory<ReleaseDistributionDocumentUseCase> {
  /**
   * This is the single dependency, held unresolved until get().
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  public DistributionModule_ProvideReleaseDistributionDocumentUseCaseFactory(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    this.distributionRepositoryProvider = distributionRepositoryProvider;
  }

  @Override
  public ReleaseDistributionDocumentUseCase get() {
    // The repository provider is consulted on every call, so instance sharing depends on its
    // binding's scope.
    return provideReleaseDistributionDocumentUseCase(distributionRepositoryProvider.get());
  }

  /**
   * This is equivalent to the constructor and stores the provider without calling it.
   */
  public static DistributionModule_ProvideReleaseDistributionDocumentUseCaseFactory create(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    return new DistributionModule_ProvideReleaseDistributionDocumentUseCaseFactory(distributionRepositoryProvider);
  }

  public static ReleaseDistributionDocumentUseCase provideReleaseDistributionDocumentUseCase(
      DistributionRepository distributionRepository) {
    // The module's return value is checked, so a null becomes NullPointerException instead of a
    // returned value.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideReleaseDistributionDocumentUseCase(distributionRepository));
  }
}
