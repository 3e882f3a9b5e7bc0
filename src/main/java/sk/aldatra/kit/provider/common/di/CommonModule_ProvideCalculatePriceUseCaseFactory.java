/*
 * Supplies a CalculatePriceUseCase built from a RoundingProvider and a
 * CalculateDiscountValueUseCase, both held as providers and resolved only in get(). The two values
 * go to CommonModule.INSTANCE in that order and the result is null-checked. A price use case is
 * therefore produced only after its rounding and discount dependencies have been obtained, and
 * unlike the dependency-free factories, create() returns a new factory on each call.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.price.domain.CalculateDiscountValueUseCase;
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class CommonModule_ProvideCalculatePriceUseCaseFactory implements Factory<CalculatePriceUseCase> {
  /**
   * Despite the name, this field holds a Provider of RoundingProvider; calling get() on it yields
   * the RoundingProvider itself.
   */
  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<CalculateDiscountValueUseCase> calculateDiscountValueUseCaseProvider;

  public CommonModule_ProvideCalculatePriceUseCaseFactory(
      Provider<RoundingProvider> roundingProvider,
      Provider<CalculateDiscountValueUseCase> calculateDiscountValueUseCaseProvider) {
    this.roundingProvider = roundingProvider;
    this.calculateDiscountValueUseCaseProvider = calculateDiscountValueUseCaseProvider;
  }

  @Override
  public CalculatePriceUseCase get() {
    // The rounding dependency is resolved before the discount one. If either provider throws, the
    // module method is not called.
    return provideCalculatePriceUseCase(roundingProvider.get(), calculateDiscountValueUseCaseProvider.get());
  }

  public static CommonModule_ProvideCalculatePriceUseCaseFactory create(
      Provider<RoundingProvider> roundingProvider,
      Provider<CalculateDiscountValueUseCase> calculateDiscountValueUseCaseProvider) {
    return new CommonModule_ProvideCalculatePriceUseCaseFactory(roundingProvider, calculateDiscountValueUseCaseProvider);
  }

  public static CalculatePriceUseCase provideCalculatePriceUseCase(
      RoundingProvider roundingProvider,
      CalculateDiscountValueUseCase calculateDiscountValueUseCase) {
    // Throws a NullPointerException if the module returns null rather than passing null into the
    // graph.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideCalculatePriceUseCase(roundingProvider, calculateDiscountValueUseCase));
  }
}
