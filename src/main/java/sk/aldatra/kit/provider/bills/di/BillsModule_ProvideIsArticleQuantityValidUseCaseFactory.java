/*
 * Builds an IsArticleQuantityValidUseCase by resolving an IsQuantityValidUseCase from its provider
 * and passing it to BillsModule.provideIsArticleQuantityValidUseCase. The static create method and
 * the static provide method give two entry points: one wraps providers for the graph, the other
 * takes a ready instance directly.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleQuantityValidUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsQuantityValidUseCase;

public final class BillsModule_ProvideIsArticleQuantityValidUseCaseFactory implements Factory<IsArticleQuantityValidUseCase> {
  private final BillsModule module;

  private final Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider;

  public BillsModule_ProvideIsArticleQuantityValidUseCaseFactory(BillsModule module,
      Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider) {
    this.module = module;
    this.isQuantityValidUseCaseProvider = isQuantityValidUseCaseProvider;
  }

  @Override
  public IsArticleQuantityValidUseCase get() {
    // Each call resolves the provider anew and runs the module method again; this class holds no
    // result between calls.
    return provideIsArticleQuantityValidUseCase(module, isQuantityValidUseCaseProvider.get());
  }

  public static BillsModule_ProvideIsArticleQuantityValidUseCaseFactory create(
      BillsModule module, Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider) {
    return new BillsModule_ProvideIsArticleQuantityValidUseCaseFactory(module, isQuantityValidUseCaseProvider);
  }

  public static IsArticleQuantityValidUseCase provideIsArticleQuantityValidUseCase(
      BillsModule instance, IsQuantityValidUseCase isQuantityValidUseCase) {
    // A null return from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIsArticleQuantityValidUseCase(isQuantityValidUseCase));
  }
}
