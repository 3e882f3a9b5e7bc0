/*
 * Builds CountrySettingsDataSource from a coroutine dispatcher and the local settings repository
 * by calling CountryModule's provider method. The instance that create() returns holds both
 * providers, and get() resolves them only when it is called. The resolved values go to the static
 * provideCountrySettingsDataSource, which can also be called directly with ready-made arguments. A
 * null result from the module raises an exception instead of being returned.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.country.data.CountrySettingsDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CountryModule_ProvideCountrySettingsDataSourceFactory implements Factory<CountrySettingsDataSource> {
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public CountryModule_ProvideCountrySettingsDataSourceFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public CountrySettingsDataSource get() {
    // Java evaluates arguments left to right, so the dispatcher is resolved before the settings
    // repository. Nothing is kept between calls, so each call builds a new data source from
    // whatever the providers return.
    return provideCountrySettingsDataSource(ioCoroutineDispatcherProvider.get(), localSettingsRepositoryProvider.get());
  }

  public static CountryModule_ProvideCountrySettingsDataSourceFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new CountryModule_ProvideCountrySettingsDataSourceFactory(ioCoroutineDispatcherProvider, localSettingsRepositoryProvider);
  }

  public static CountrySettingsDataSource provideCountrySettingsDataSource(
      CoroutineDispatcher ioCoroutineDispatcher, LocalSettingsRepository localSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideCountrySettingsDataSource(ioCoroutineDispatcher, localSettingsRepository));
  }
}
