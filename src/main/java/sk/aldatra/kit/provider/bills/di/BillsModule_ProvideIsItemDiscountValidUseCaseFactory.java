/*
 * Supplies an IsItemDiscountValidUseCase from BillsModule with no further dependencies, so the
 * factory holds only the module and get() forwards to the static provide method.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsItemDiscountValidUseCase;

public final class BillsModule_ProvideIsItemDiscountValidUseCaseFactory implements Factory<IsItemDiscountValidUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideIsItemDiscountValidUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public IsItemDiscountValidUseCase get() {
    return provideIsItemDiscountValidUseCase(module);
  }

  public static BillsModule_ProvideIsItemDiscountValidUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideIsItemDiscountValidUseCaseFactory(module);
  }

  public static IsItemDiscountValidUseCase provideIsItemDiscountValidUseCase(BillsModule instance) {
    // Throws NullPointerException if the module method returns null; otherwise its result is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideIsItemDiscountValidUseCase());
  }
}
