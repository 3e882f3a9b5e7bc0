/*
 * Supplies a RoundingProvider built from a RoundingConfigProvider. The config provider is held
 * unresolved, fetched when get() runs, and handed to CommonModule.INSTANCE, and a null result
 * raises a NullPointerException. The static provide method can be called directly with an already
 * resolved config provider, skipping the factory.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class CommonModule_ProvideRoundingProviderFactory implements Factory<RoundingProvider> {
  /**
   * The field is a Provider wrapping a RoundingConfigProvider, not the config provider itself.
   * get() on it yields the RoundingConfigProvider passed to the module.
   */
  private final Provider<RoundingConfigProvider> roundingConfigProvider;

  public CommonModule_ProvideRoundingProviderFactory(
      Provider<RoundingConfigProvider> roundingConfigProvider) {
    this.roundingConfigProvider = roundingConfigProvider;
  }

  @Override
  public RoundingProvider get() {
    return provideRoundingProvider(roundingConfigProvider.get());
  }

  public static CommonModule_ProvideRoundingProviderFactory create(
      Provider<RoundingConfigProvider> roundingConfigProvider) {
    return new CommonModule_ProvideRoundingProviderFactory(roundingConfigProvider);
  }

  public static RoundingProvider provideRoundingProvider(
      RoundingConfigProvider roundingConfigProvider) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideRoundingProvider(roundingConfigProvider));
  }
}
