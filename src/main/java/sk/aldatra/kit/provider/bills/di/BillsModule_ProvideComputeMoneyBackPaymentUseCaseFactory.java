/*
 * Supplies ComputeMoneyBackPaymentUseCase instances by passing a ComputeRoundingUseCase and a
 * RoundingProvider to BillsModule.provideComputeMoneyBackPaymentUseCase, each taken from its
 * stored Provider on every get() call. The factory for ComputeRoundingUseCase in this package
 * depends on ComputeRoundingByPaymentTypeUseCase, whose factory in turn requires a
 * RoundingProvider. The RoundingProvider type is therefore needed both directly here and further
 * down that chain.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeMoneyBackPaymentUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class BillsModule_ProvideComputeMoneyBackPaymentUseCaseFactory implements Factory<ComputeMoneyBackPaymentUseCase> {
  private final BillsModule module;

  private final Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider;

  private final Provider<RoundingProvider> roundingProvider;

  public BillsModule_ProvideComputeMoneyBackPaymentUseCaseFactory(BillsModule module,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.computeRoundingUseCaseProvider = computeRoundingUseCaseProvider;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public ComputeMoneyBackPaymentUseCase get() {
    // The rounding use case is resolved before the RoundingProvider because Java evaluates
    // arguments left to right. If the first Provider fails, the second is never requested and the
    // module method is not called.
    return provideComputeMoneyBackPaymentUseCase(module, computeRoundingUseCaseProvider.get(), roundingProvider.get());
  }

  public static BillsModule_ProvideComputeMoneyBackPaymentUseCaseFactory create(BillsModule module,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideComputeMoneyBackPaymentUseCaseFactory(module, computeRoundingUseCaseProvider, roundingProvider);
  }

  public static ComputeMoneyBackPaymentUseCase provideComputeMoneyBackPaymentUseCase(
      BillsModule instance, ComputeRoundingUseCase computeRoundingUseCase,
      RoundingProvider roundingProvider) {
    // Throws NullPointerException if the module method returns null, so no null
    // ComputeMoneyBackPaymentUseCase leaves this class.
    return Preconditions.checkNotNullFromProvides(instance.provideComputeMoneyBackPaymentUseCase(computeRoundingUseCase, roundingProvider));
  }
}
