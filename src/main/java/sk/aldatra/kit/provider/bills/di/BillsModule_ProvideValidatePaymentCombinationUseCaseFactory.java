/*
 * Supplies a ValidatePaymentCombinationUseCase to Dagger from BillsModule with no dependencies.
 * get() forwards the stored module to the static provide method, which fails with
 * NullPointerException if the module returns null.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.ValidatePaymentCombinationUseCase;

public final class BillsModule_ProvideValidatePaymentCombinationUseCaseFactory implements Factory<ValidatePaymentCombinationUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideValidatePaymentCombinationUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public ValidatePaymentCombinationUseCase get() {
    // The module method is called on every get(); this factory keeps no instance of its own.
    return provideValidatePaymentCombinationUseCase(module);
  }

  public static BillsModule_ProvideValidatePaymentCombinationUseCaseFactory create(
      BillsModule module) {
    return new BillsModule_ProvideValidatePaymentCombinationUseCaseFactory(module);
  }

  public static ValidatePaymentCombinationUseCase provideValidatePaymentCombinationUseCase(
      BillsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValidatePaymentCombinationUseCase());
  }
}
