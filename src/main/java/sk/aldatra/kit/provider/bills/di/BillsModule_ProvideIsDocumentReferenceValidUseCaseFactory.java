/*
 * Yields an IsDocumentReferenceValidUseCase by resolving an IsReturnReferenceRequiredUseCase and
 * passing it to BillsModule.provideIsDocumentReferenceValidUseCase. Each get() resolves the
 * provider and calls the module afresh.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsDocumentReferenceValidUseCase;

public final class BillsModule_ProvideIsDocumentReferenceValidUseCaseFactory implements Factory<IsDocumentReferenceValidUseCase> {
  private final BillsModule module;

  /**
   * Resolved lazily in get(), so any cost or failure of building the return-reference use case
   * appears only when this factory is used.
   */
  private final Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider;

  public BillsModule_ProvideIsDocumentReferenceValidUseCaseFactory(BillsModule module,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    this.module = module;
    this.isReturnReferenceRequiredUseCaseProvider = isReturnReferenceRequiredUseCaseProvider;
  }

  @Override
  public IsDocumentReferenceValidUseCase get() {
    return provideIsDocumentReferenceValidUseCase(module, isReturnReferenceRequiredUseCaseProvider.get());
  }

  public static BillsModule_ProvideIsDocumentReferenceValidUseCaseFactory create(
      BillsModule module,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    // Stores its arguments as given; the module is first used when get() runs.
    return new BillsModule_ProvideIsDocumentReferenceValidUseCaseFactory(module, isReturnReferenceRequiredUseCaseProvider);
  }

  public static IsDocumentReferenceValidUseCase provideIsDocumentReferenceValidUseCase(
      BillsModule instance, IsReturnReferenceRequiredUseCase isReturnReferenceRequiredUseCase) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIsDocumentReferenceValidUseCase(isReturnReferenceRequiredUseCase));
  }
}
