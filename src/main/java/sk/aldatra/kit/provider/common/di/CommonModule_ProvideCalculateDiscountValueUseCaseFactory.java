/*
 * Supplies a CalculateDiscountValueUseCase that needs no dependencies. get() and the static
 * provide method both call CommonModule.INSTANCE and null-check the result. Because the factory
 * holds no state, create() hands back the one shared instance kept in InstanceHolder.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.price.domain.CalculateDiscountValueUseCase;

public final class CommonModule_ProvideCalculateDiscountValueUseCaseFactory implements Factory<CalculateDiscountValueUseCase> {
  @Override
  public CalculateDiscountValueUseCase get() {
    return provideCalculateDiscountValueUseCase();
  }

  public static CommonModule_ProvideCalculateDiscountValueUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalculateDiscountValueUseCase provideCalculateDiscountValueUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideCalculateDiscountValueUseCase());
  }

  /**
   * The nested holder delays building the shared factory until create() first reads it. JVM class
   * initialisation runs that construction only once.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideCalculateDiscountValueUseCaseFactory INSTANCE = new CommonModule_ProvideCalculateDiscountValueUseCaseFactory();
  }
}
