/*
 * Provides a TotalBillPaymentsUseCase built by BillsModule from a RoundingProvider. The
 * RoundingProvider is obtained through an injected Provider each time get() runs, and the static
 * helper performs the module call and the null check.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class BillsModule_ProvideTotalBillPaymentsUseCaseFactory implements Factory<TotalBillPaymentsUseCase> {
  private final BillsModule module;

  /**
   * The field's name matches the dependency type, but it holds a Provider of RoundingProvider. Its
   * get() returns the RoundingProvider that the module receives.
   */
  private final Provider<RoundingProvider> roundingProvider;

  public BillsModule_ProvideTotalBillPaymentsUseCaseFactory(BillsModule module,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public TotalBillPaymentsUseCase get() {
    // The rounding dependency is resolved again on every call, and nothing is cached between
    // calls.
    return provideTotalBillPaymentsUseCase(module, roundingProvider.get());
  }

  public static BillsModule_ProvideTotalBillPaymentsUseCaseFactory create(BillsModule module,
      Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideTotalBillPaymentsUseCaseFactory(module, roundingProvider);
  }

  public static TotalBillPaymentsUseCase provideTotalBillPaymentsUseCase(BillsModule instance,
      RoundingProvider roundingProvider) {
    // A null from the module method raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideTotalBillPaymentsUseCase(roundingProvider));
  }
}
