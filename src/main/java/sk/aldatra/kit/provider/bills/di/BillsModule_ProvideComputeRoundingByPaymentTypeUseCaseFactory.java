/*
 * Supplies ComputeRoundingByPaymentTypeUseCase instances by passing the RoundingProvider taken
 * from its stored Provider to BillsModule.provideComputeRoundingByPaymentTypeUseCase. In this
 * package, the ComputeRoundingUseCase factory consumes this type.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingByPaymentTypeUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class BillsModule_ProvideComputeRoundingByPaymentTypeUseCaseFactory implements Factory<ComputeRoundingByPaymentTypeUseCase> {
  private final BillsModule module;

  private final Provider<RoundingProvider> roundingProvider;

  public BillsModule_ProvideComputeRoundingByPaymentTypeUseCaseFactory(BillsModule module,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public ComputeRoundingByPaymentTypeUseCase get() {
    // The RoundingProvider is fetched again on each call. Nothing is kept between calls.
    return provideComputeRoundingByPaymentTypeUseCase(module, roundingProvider.get());
  }

  public static BillsModule_ProvideComputeRoundingByPaymentTypeUseCaseFactory create(
      BillsModule module, Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideComputeRoundingByPaymentTypeUseCaseFactory(module, roundingProvider);
  }

  public static ComputeRoundingByPaymentTypeUseCase provideComputeRoundingByPaymentTypeUseCase(
      BillsModule instance, RoundingProvider roundingProvider) {
    // Lets a caller with a RoundingProvider already in hand build the use case directly. The
    // module's result is still checked for null, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideComputeRoundingByPaymentTypeUseCase(roundingProvider));
  }
}
