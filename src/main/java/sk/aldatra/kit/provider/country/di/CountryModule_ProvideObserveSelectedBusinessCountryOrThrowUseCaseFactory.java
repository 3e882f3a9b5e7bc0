/*
 * Provides ObserveSelectedBusinessCountryOrThrowUseCase, built from a CountryRepository. The
 * stored provider is resolved on each get(), and the repository is passed to the static method
 * that calls CountryModule's INSTANCE. This use case is also an input of the rounding config
 * factory in this package, which takes a provider of it.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.country.domain.CountryRepository;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;

public final class CountryModule_ProvideObserveSelectedBusinessCountryOrThrowUseCaseFactory implements Factory<ObserveSelectedBusinessCountryOrThrowUseCase> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  public CountryModule_ProvideObserveSelectedBusinessCountryOrThrowUseCaseFactory(
      Provider<CountryRepository> countryRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public ObserveSelectedBusinessCountryOrThrowUseCase get() {
    // A new use case is built on every call, because this class keeps no instance.
    return provideObserveSelectedBusinessCountryOrThrowUseCase(countryRepositoryProvider.get());
  }

  public static CountryModule_ProvideObserveSelectedBusinessCountryOrThrowUseCaseFactory create(
      Provider<CountryRepository> countryRepositoryProvider) {
    return new CountryModule_ProvideObserveSelectedBusinessCountryOrThrowUseCaseFactory(countryRepositoryProvider);
  }

  public static ObserveSelectedBusinessCountryOrThrowUseCase provideObserveSelectedBusinessCountryOrThrowUseCase(
      CountryRepository countryRepository) {
    // A null from the module method becomes an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideObserveSelectedBusinessCountryOrThrowUseCase(countryRepository));
  }
}
