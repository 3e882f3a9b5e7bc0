/*
 * Supplies a RemainingAmountToPayUseCase whose sole dependency is a RoundingProvider. get()
 * resolves it from its Provider and routes it, with the stored BillsModule, through the static
 * provideRemainingAmountToPayUseCase.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.RemainingAmountToPayUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class BillsModule_ProvideRemainingAmountToPayUseCaseFactory implements Factory<RemainingAmountToPayUseCase> {
  private final BillsModule module;

  /**
   * Holds a Provider that wraps a RoundingProvider; get() unwraps it once per call.
   */
  private final Provider<RoundingProvider> roundingProvider;

  public BillsModule_ProvideRemainingAmountToPayUseCaseFactory(BillsModule module,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public RemainingAmountToPayUseCase get() {
    // Repeated on every call, because this class keeps no result.
    return provideRemainingAmountToPayUseCase(module, roundingProvider.get());
  }

  public static BillsModule_ProvideRemainingAmountToPayUseCaseFactory create(BillsModule module,
      Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideRemainingAmountToPayUseCaseFactory(module, roundingProvider);
  }

  public static RemainingAmountToPayUseCase provideRemainingAmountToPayUseCase(BillsModule instance,
      RoundingProvider roundingProvider) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRemainingAmountToPayUseCase(roundingProvider));
  }
}
