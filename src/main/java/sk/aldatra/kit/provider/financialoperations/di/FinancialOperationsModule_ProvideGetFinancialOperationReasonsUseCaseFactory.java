/*
 * Builds a GetFinancialOperationReasonsUseCase whose only input is the TextTypesRepository: get()
 * fetches that repository from its provider and passes it to FinancialOperationsModule.INSTANCE,
 * and a null result from the module fails with a NullPointerException.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.GetFinancialOperationReasonsUseCase;

public final class FinancialOperationsModule_ProvideGetFinancialOperationReasonsUseCaseFactory implements Factory<GetFinancialOperationReasonsUseCase> {
  private final Provider<TextTypesRepository> textTypesRepositoryProvider;

  public FinancialOperationsModule_ProvideGetFinancialOperationReasonsUseCaseFactory(
      Provider<TextTypesRepository> textTypesRepositoryProvider) {
    this.textTypesRepositoryProvider = textTypesRepositoryProvider;
  }

  @Override
  public GetFinancialOperationReasonsUseCase get() {
    // The module is asked for a new use case on each call, so any reuse must come from scoping
    // applied outside this factory.
    return provideGetFinancialOperationReasonsUseCase(textTypesRepositoryProvider.get());
  }

  public static FinancialOperationsModule_ProvideGetFinancialOperationReasonsUseCaseFactory create(
      Provider<TextTypesRepository> textTypesRepositoryProvider) {
    // create() and the constructor give the same result; create() is the static form used when
    // wiring.
    return new FinancialOperationsModule_ProvideGetFinancialOperationReasonsUseCaseFactory(textTypesRepositoryProvider);
  }

  public static GetFinancialOperationReasonsUseCase provideGetFinancialOperationReasonsUseCase(
      TextTypesRepository textTypesRepository) {
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideGetFinancialOperationReasonsUseCase(textTypesRepository));
  }
}
