/*
 * Supplies OpenLocalClosureUseCase to Dagger from one ClosureRepository Provider, the same
 * dependency type the paged-closures and closure-data factories take. Each get() calls
 * SingletonSaleModule.provideOpenLocalClosureUseCase and null-checks its result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.OpenLocalClosureUseCase;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;

public final class SingletonSaleModule_ProvideOpenLocalClosureUseCaseFactory implements Factory<OpenLocalClosureUseCase> {
  private final SingletonSaleModule module;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public SingletonSaleModule_ProvideOpenLocalClosureUseCaseFactory(SingletonSaleModule module,
      Provider<ClosureRepository> closureRepositoryProvider) {
    this.module = module;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  @Override
  public OpenLocalClosureUseCase get() {
    // The repository is requested only here, not at construction, so creating the factory does not
    // touch the repository.
    return provideOpenLocalClosureUseCase(module, closureRepositoryProvider.get());
  }

  public static SingletonSaleModule_ProvideOpenLocalClosureUseCaseFactory create(
      SingletonSaleModule module, Provider<ClosureRepository> closureRepositoryProvider) {
    return new SingletonSaleModule_ProvideOpenLocalClosureUseCaseFactory(module, closureRepositoryProvider);
  }

  public static OpenLocalClosureUseCase provideOpenLocalClosureUseCase(SingletonSaleModule module,
      ClosureRepository closureRepository) {
    // A null module result becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOpenLocalClosureUseCase(closureRepository));
  }
}
