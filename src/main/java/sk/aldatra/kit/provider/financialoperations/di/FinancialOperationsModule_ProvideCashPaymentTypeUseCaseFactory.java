/*
 * Supplies a CashPaymentTypeUseCase on demand: get() pulls a PaymentTypesUseCase from its injected
 * provider and hands it to the shared FinancialOperationsModule instance, whose result is rejected
 * if null, and that PaymentTypesUseCase is the type the payment types factory in this package
 * produces.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.PaymentTypesUseCase;
import sk.aldatra.kit.provider.financialoperations.deposit.domain.usecase.CashPaymentTypeUseCase;

public final class FinancialOperationsModule_ProvideCashPaymentTypeUseCaseFactory implements Factory<CashPaymentTypeUseCase> {
  private final Provider<PaymentTypesUseCase> paymentTypesUseCaseProvider;

  public FinancialOperationsModule_ProvideCashPaymentTypeUseCaseFactory(
      Provider<PaymentTypesUseCase> paymentTypesUseCaseProvider) {
    this.paymentTypesUseCaseProvider = paymentTypesUseCaseProvider;
  }

  @Override
  public CashPaymentTypeUseCase get() {
    // No caching happens here: every call asks the provider again and has the module build a new
    // use case, so any reuse must come from scoping applied outside this factory.
    return provideCashPaymentTypeUseCase(paymentTypesUseCaseProvider.get());
  }

  public static FinancialOperationsModule_ProvideCashPaymentTypeUseCaseFactory create(
      Provider<PaymentTypesUseCase> paymentTypesUseCaseProvider) {
    return new FinancialOperationsModule_ProvideCashPaymentTypeUseCaseFactory(paymentTypesUseCaseProvider);
  }

  public static CashPaymentTypeUseCase provideCashPaymentTypeUseCase(
      PaymentTypesUseCase paymentTypesUseCase) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideCashPaymentTypeUseCase(paymentTypesUseCase));
  }
}
