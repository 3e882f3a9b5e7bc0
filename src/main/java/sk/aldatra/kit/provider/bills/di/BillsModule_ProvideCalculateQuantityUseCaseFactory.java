/*
 * Supplies a CalculateQuantityUseCase straight from BillsModule with no other dependencies. get()
 * needs nothing beyond the stored module and only applies the null check to what the module
 * returns.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CalculateQuantityUseCase;

public final class BillsModule_ProvideCalculateQuantityUseCaseFactory implements Factory<CalculateQuantityUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideCalculateQuantityUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public CalculateQuantityUseCase get() {
    return provideCalculateQuantityUseCase(module);
  }

  public static BillsModule_ProvideCalculateQuantityUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideCalculateQuantityUseCaseFactory(module);
  }

  public static CalculateQuantityUseCase provideCalculateQuantityUseCase(BillsModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCalculateQuantityUseCase());
  }
}
