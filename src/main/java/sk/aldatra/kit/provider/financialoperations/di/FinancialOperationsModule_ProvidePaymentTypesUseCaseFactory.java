/*
 * Provides a PaymentTypesUseCase built by FinancialOperationsModule.INSTANCE from a
 * PaymentTypesRepository fetched when get() runs, and that use case is the input the cash payment
 * type factory here consumes.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.PaymentTypesUseCase;

public final class FinancialOperationsModule_ProvidePaymentTypesUseCaseFactory implements Factory<PaymentTypesUseCase> {
  private final Provider<PaymentTypesRepository> paymentTypesRepositoryProvider;

  public FinancialOperationsModule_ProvidePaymentTypesUseCaseFactory(
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider) {
    this.paymentTypesRepositoryProvider = paymentTypesRepositoryProvider;
  }

  @Override
  public PaymentTypesUseCase get() {
    // Nothing is cached: each call resolves the repository again and asks the module for a new use
    // case.
    return providePaymentTypesUseCase(paymentTypesRepositoryProvider.get());
  }

  public static FinancialOperationsModule_ProvidePaymentTypesUseCaseFactory create(
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider) {
    return new FinancialOperationsModule_ProvidePaymentTypesUseCaseFactory(paymentTypesRepositoryProvider);
  }

  public static PaymentTypesUseCase providePaymentTypesUseCase(
      PaymentTypesRepository paymentTypesRepository) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.providePaymentTypesUseCase(paymentTypesRepository));
  }
}
