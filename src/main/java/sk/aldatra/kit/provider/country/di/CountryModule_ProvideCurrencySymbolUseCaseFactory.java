/*
 * Exposes CurrencySymbolUseCase to the Dagger graph and builds it from a CountryRepository reached
 * through a stored provider. get() resolves the repository and passes it to the static
 * provideCurrencySymbolUseCase. That method delegates to the module's INSTANCE and throws if the
 * module returns null.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.country.domain.CountryRepository;
import sk.aldatra.kit.provider.country.domain.usecases.CurrencySymbolUseCase;

public final class CountryModule_ProvideCurrencySymbolUseCaseFactory implements Factory<CurrencySymbolUseCase> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  public CountryModule_ProvideCurrencySymbolUseCaseFactory(
      Provider<CountryRepository> countryRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public CurrencySymbolUseCase get() {
    // The repository provider is queried on every call, so the provider's own lifetime decides
    // whether use cases share one repository.
    return provideCurrencySymbolUseCase(countryRepositoryProvider.get());
  }

  public static CountryModule_ProvideCurrencySymbolUseCaseFactory create(
      Provider<CountryRepository> countryRepositoryProvider) {
    return new CountryModule_ProvideCurrencySymbolUseCaseFactory(countryRepositoryProvider);
  }

  public static CurrencySymbolUseCase provideCurrencySymbolUseCase(
      CountryRepository countryRepository) {
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideCurrencySymbolUseCase(countryRepository));
  }
}
