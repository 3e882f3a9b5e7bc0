/*
 * Supplies ComputeRoundingUseCase instances by passing the ComputeRoundingByPaymentTypeUseCase
 * taken from its stored Provider to BillsModule.provideComputeRoundingUseCase. In this package,
 * the checkout and money-back factories request this type.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingByPaymentTypeUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase;

public final class BillsModule_ProvideComputeRoundingUseCaseFactory implements Factory<ComputeRoundingUseCase> {
  private final BillsModule module;

  private final Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider;

  public BillsModule_ProvideComputeRoundingUseCaseFactory(BillsModule module,
      Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider) {
    this.module = module;
    this.computeRoundingByPaymentTypeUseCaseProvider = computeRoundingByPaymentTypeUseCaseProvider;
  }

  @Override
  public ComputeRoundingUseCase get() {
    // Each call queries the Provider again. If that Provider is the by-payment-type factory, it
    // also fetches a RoundingProvider again, so one get() here can walk the whole chain.
    return provideComputeRoundingUseCase(module, computeRoundingByPaymentTypeUseCaseProvider.get());
  }

  public static BillsModule_ProvideComputeRoundingUseCaseFactory create(BillsModule module,
      Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider) {
    return new BillsModule_ProvideComputeRoundingUseCaseFactory(module, computeRoundingByPaymentTypeUseCaseProvider);
  }

  public static ComputeRoundingUseCase provideComputeRoundingUseCase(BillsModule instance,
      ComputeRoundingByPaymentTypeUseCase computeRoundingByPaymentTypeUseCase) {
    // checkNotNullFromProvides rejects a null result from the module with NullPointerException and
    // otherwise returns it unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideComputeRoundingUseCase(computeRoundingByPaymentTypeUseCase));
  }
}
