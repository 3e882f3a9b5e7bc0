/*
 * Supplies a TotalAmountUseCase straight from BillsModule. It needs no other dependencies, so the
 * module is its only state.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase;

public final class BillsModule_ProvideTotalAmountUseCaseFactory implements Factory<TotalAmountUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideTotalAmountUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public TotalAmountUseCase get() {
    // With no Providers to resolve, each call is just a module call, and the result is not cached
    // here.
    return provideTotalAmountUseCase(module);
  }

  public static BillsModule_ProvideTotalAmountUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideTotalAmountUseCaseFactory(module);
  }

  public static TotalAmountUseCase provideTotalAmountUseCase(BillsModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTotalAmountUseCase());
  }
}
