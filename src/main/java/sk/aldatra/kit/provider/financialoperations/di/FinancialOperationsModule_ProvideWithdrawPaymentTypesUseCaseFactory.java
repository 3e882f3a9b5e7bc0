/*
 * Yields a WithdrawPaymentTypesUseCase built on a FinancialOperationNativeProtocolUseCase, the
 * type produced by the native protocol factory here, which in turn needs a
 * RecordFinancialOperationUseCase: get() resolves that input through its provider and passes it to
 * FinancialOperationsModule.INSTANCE.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.FinancialOperationNativeProtocolUseCase;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.WithdrawPaymentTypesUseCase;

public final class FinancialOperationsModule_ProvideWithdrawPaymentTypesUseCaseFactory implements Factory<WithdrawPaymentTypesUseCase> {
  private final Provider<FinancialOperationNativeProtocolUseCase> financialOperationNativeProtocolUseCaseProvider;

  public FinancialOperationsModule_ProvideWithdrawPaymentTypesUseCaseFactory(
      Provider<FinancialOperationNativeProtocolUseCase> financialOperationNativeProtocolUseCaseProvider) {
    this.financialOperationNativeProtocolUseCaseProvider = financialOperationNativeProtocolUseCaseProvider;
  }

  @Override
  public WithdrawPaymentTypesUseCase get() {
    // Resolving the provider here may in turn build the native protocol use case and its six
    // inputs, so a single call can fan out into several lookups.
    return provideWithdrawPaymentTypesUseCase(financialOperationNativeProtocolUseCaseProvider.get());
  }

  public static FinancialOperationsModule_ProvideWithdrawPaymentTypesUseCaseFactory create(
      Provider<FinancialOperationNativeProtocolUseCase> financialOperationNativeProtocolUseCaseProvider) {
    return new FinancialOperationsModule_ProvideWithdrawPaymentTypesUseCaseFactory(financialOperationNativeProtocolUseCaseProvider);
  }

  public static WithdrawPaymentTypesUseCase provideWithdrawPaymentTypesUseCase(
      FinancialOperationNativeProtocolUseCase financialOperationNativeProtocolUseCase) {
    // A null returned by the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideWithdrawPaymentTypesUseCase(financialOperationNativeProtocolUseCase));
  }
}
