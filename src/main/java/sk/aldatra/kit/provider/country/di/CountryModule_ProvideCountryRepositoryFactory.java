/*
 * Supplies CountryRepository to the Dagger graph by delegating to CountryModule. The constructor
 * only stores the provider of CountrySettingsDataSource. Each get() call resolves that provider
 * and passes the data source to the static provideCountryRepository, which forwards it to the
 * module's shared INSTANCE.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.country.data.CountrySettingsDataSource;
import sk.aldatra.kit.provider.country.domain.CountryRepository;

public final class CountryModule_ProvideCountryRepositoryFactory implements Factory<CountryRepository> {
  private final Provider<CountrySettingsDataSource> countrySettingsDataSourceProvider;

  public CountryModule_ProvideCountryRepositoryFactory(
      Provider<CountrySettingsDataSource> countrySettingsDataSourceProvider) {
    this.countrySettingsDataSourceProvider = countrySettingsDataSourceProvider;
  }

  @Override
  public CountryRepository get() {
    // This factory caches nothing, so every get() asks the provider again and runs the module
    // method again.
    return provideCountryRepository(countrySettingsDataSourceProvider.get());
  }

  public static CountryModule_ProvideCountryRepositoryFactory create(
      Provider<CountrySettingsDataSource> countrySettingsDataSourceProvider) {
    return new CountryModule_ProvideCountryRepositoryFactory(countrySettingsDataSourceProvider);
  }

  public static CountryRepository provideCountryRepository(
      CountrySettingsDataSource countrySettingsDataSource) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository.
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideCountryRepository(countrySettingsDataSource));
  }
}
