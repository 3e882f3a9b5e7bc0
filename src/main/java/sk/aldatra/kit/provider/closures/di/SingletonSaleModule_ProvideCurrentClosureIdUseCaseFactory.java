/*
 * Supplies a GetCurrentClosureIdUseCase built by SingletonSaleModule from a ClosureRepository and
 * an OpenLocalClosureUseCase. Both dependencies stay behind Provider handles until get() resolves
 * them. The static helper makes the module call and rejects a null result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.OpenLocalClosureUseCase;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;

/**
 * A {@link Factory} for generating instances of {@link GetCurrentClosureIdUseCase}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideCurrentClosureIdUseCaseFactory implements Factory<GetCurrentClosureIdUseCase> {
  private final SingletonSaleModule module;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  // Kept as a Provider so the OpenLocalClosureUseCase is not resolved until a use case is actually
  // requested through get().
  private final Provider<OpenLocalClosureUseCase> openLocalClosureUseCaseProvider;

  public SingletonSaleModule_ProvideCurrentClosureIdUseCaseFactory(SingletonSaleModule module,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<OpenLocalClosureUseCase> openLocalClosureUseCaseProvider) {
    this.module = module;
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.openLocalClosureUseCaseProvider = openLocalClosureUseCaseProvider;
  }

  @Override
  public GetCurrentClosureIdUseCase get() {
    // Resolves the repository first, then the open-closure use case. Each call returns whatever
    // the module builds from fresh lookups, with no memoization here.
    return provideCurrentClosureIdUseCase(module, closureRepositoryProvider.get(), openLocalClosureUseCaseProvider.get());
  }

  public static SingletonSaleModule_ProvideCurrentClosureIdUseCaseFactory create(
      SingletonSaleModule module, Provider<ClosureRepository> closureRepositoryProvider,
      Provider<OpenLocalClosureUseCase> openLocalClosureUseCaseProvider) {
    return new SingletonSaleModule_ProvideCurrentClosureIdUseCaseFactory(module, closureRepositoryProvider, openLocalClosureUseCaseProvider);
  }

  public static GetCurrentClosureIdUseCase provideCurrentClosureIdUseCase(
      SingletonSaleModule instance, ClosureRepository closureRepository,
      OpenLocalClosureUseCase openLocalClosureUseCase) {
    // The inputs are forwarded unchecked; only the module's return value is tested, and
    // NullPointerException is thrown if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentClosureIdUseCase(closureRepository, openLocalClosureUseCase));
  }
}
