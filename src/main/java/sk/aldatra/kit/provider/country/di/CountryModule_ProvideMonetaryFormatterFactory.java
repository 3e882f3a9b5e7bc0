/*
 * Supplies MonetaryFormatter by combining a main CoroutineScope and a CountryRepository through
 * CountryModule. Both providers are stored at construction but resolved only when get() runs.
 * Their values are then passed to the static provideMonetaryFormatter, which forwards them to the
 * module's INSTANCE and fails with an exception on a null result.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.country.domain.CountryRepository;
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter;

public final class CountryModule_ProvideMonetaryFormatterFactory implements Factory<MonetaryFormatter> {
  private final Provider<CoroutineScope> mainCoroutineScopeProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public CountryModule_ProvideMonetaryFormatterFactory(
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.mainCoroutineScopeProvider = mainCoroutineScopeProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public MonetaryFormatter get() {
    // The scope is resolved before the repository because arguments are evaluated left to right.
    // Each call produces a fresh formatter from the module.
    return provideMonetaryFormatter(mainCoroutineScopeProvider.get(), countryRepositoryProvider.get());
  }

  public static CountryModule_ProvideMonetaryFormatterFactory create(
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new CountryModule_ProvideMonetaryFormatterFactory(mainCoroutineScopeProvider, countryRepositoryProvider);
  }

  /**
   * This entry point can be called without a factory instance. The argument order must match the
   * module method: scope first, repository second.
   */
  public static MonetaryFormatter provideMonetaryFormatter(CoroutineScope mainCoroutineScope,
      CountryRepository countryRepository) {
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideMonetaryFormatter(mainCoroutineScope, countryRepository));
  }
}
