/*
 * Supplies GetPagedClosuresFlowUseCase to Dagger from a single ClosureRepository Provider. On each
 * get() it calls SingletonSaleModule.provideGetPagedClosuresFlowUseCase and rejects a null result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetPagedClosuresFlowUseCase;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;

public final class SingletonSaleModule_ProvideGetPagedClosuresFlowUseCaseFactory implements Factory<GetPagedClosuresFlowUseCase> {
  private final SingletonSaleModule module;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public SingletonSaleModule_ProvideGetPagedClosuresFlowUseCaseFactory(SingletonSaleModule module,
      Provider<ClosureRepository> closureRepositoryProvider) {
    this.module = module;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  @Override
  public GetPagedClosuresFlowUseCase get() {
    // The repository is fetched on every call. If its Provider returns a fresh object each time,
    // each use case gets its own repository instance.
    return provideGetPagedClosuresFlowUseCase(module, closureRepositoryProvider.get());
  }

  public static SingletonSaleModule_ProvideGetPagedClosuresFlowUseCaseFactory create(
      SingletonSaleModule module, Provider<ClosureRepository> closureRepositoryProvider) {
    return new SingletonSaleModule_ProvideGetPagedClosuresFlowUseCaseFactory(module, closureRepositoryProvider);
  }

  public static GetPagedClosuresFlowUseCase provideGetPagedClosuresFlowUseCase(
      SingletonSaleModule module, ClosureRepository closureRepository) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point, so no null reaches callers.
    return Preconditions.checkNotNullFromProvides(module.provideGetPagedClosuresFlowUseCase(closureRepository));
  }
}
