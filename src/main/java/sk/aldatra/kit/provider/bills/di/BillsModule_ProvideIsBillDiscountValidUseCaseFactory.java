/*
 * Supplies an IsBillDiscountValidUseCase straight from BillsModule with no dependencies to
 * resolve, so get() is just a null-checked call to the module method.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsBillDiscountValidUseCase;

public final class BillsModule_ProvideIsBillDiscountValidUseCaseFactory implements Factory<IsBillDiscountValidUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideIsBillDiscountValidUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public IsBillDiscountValidUseCase get() {
    return provideIsBillDiscountValidUseCase(module);
  }

  public static BillsModule_ProvideIsBillDiscountValidUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideIsBillDiscountValidUseCaseFactory(module);
  }

  public static IsBillDiscountValidUseCase provideIsBillDiscountValidUseCase(BillsModule instance) {
    // The module result is checked, and a null causes a NullPointerException rather than being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideIsBillDiscountValidUseCase());
  }
}
