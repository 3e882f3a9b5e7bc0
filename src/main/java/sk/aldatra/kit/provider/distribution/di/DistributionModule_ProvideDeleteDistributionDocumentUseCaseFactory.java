/*
 * Supplies DeleteDistributionDocumentUseCase to Dagger. The factory only holds a
 * DistributionRepository provider, and on each get() it passes that provider's value to the
 * module's matching provide method.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.distribution.domain.usecase.DeleteDistributionDocumentUseCase;

public final class DistributionModule_ProvideDeleteDistributionDocumentUseCaseFactory implements Factory<DeleteDistributionDocumentUseCase> {
  /**
   * This is the single dependency, and it stays unresolved until get() is called.
   */
  private final Provider<DistributionRepository> distributionRepositoryProvider;

  public DistributionModule_ProvideDeleteDistributionDocumentUseCaseFactory(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    this.distributionRepositoryProvider = distributionRepositoryProvider;
  }

  @Override
  public DeleteDistributionDocumentUseCase get() {
    // The repository is fetched fresh from the provider on every call, so instance reuse depends
    // on that binding's scope.
    return provideDeleteDistributionDocumentUseCase(distributionRepositoryProvider.get());
  }

  /**
   * This has the same effect as the constructor and does not call the provider.
   */
  public static DistributionModule_ProvideDeleteDistributionDocumentUseCaseFactory create(
      Provider<DistributionRepository> distributionRepositoryProvider) {
    return new DistributionModule_ProvideDeleteDistributionDocumentUseCaseFactory(distributionRepositoryProvider);
  }

  public static DeleteDistributionDocumentUseCase provideDeleteDistributionDocumentUseCase(
      DistributionRepository distributionRepository) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // a null use case is never handed out.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideDeleteDistributionDocumentUseCase(distributionRepository));
  }
}
