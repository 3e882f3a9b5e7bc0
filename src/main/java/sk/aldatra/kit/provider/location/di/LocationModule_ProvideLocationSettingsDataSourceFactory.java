/*
 * Supplies LocationSettingsDataSource from an IO coroutine dispatcher and the
 * LocalSettingsRepository, forwarding both to LocationModule's provide method and rejecting a null
 * result. It is the settings half of the inputs that the location repository factory combines with
 * the LocationManager.
 */
package sk.aldatra.kit.provider.location.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.location.data.LocationSettingsDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class LocationModule_ProvideLocationSettingsDataSourceFactory implements Factory<LocationSettingsDataSource> {
  /**
   * This dispatcher is given to the data source; which threads it represents is fixed where this
   * Provider is bound.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public LocationModule_ProvideLocationSettingsDataSourceFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public LocationSettingsDataSource get() {
    // Parameter order is dispatcher first, then the local settings repository, matching
    // provideLocationSettingsDataSource's signature; swapping them would not compile.
    return provideLocationSettingsDataSource(ioCoroutineDispatcherProvider.get(), localSettingsRepositoryProvider.get());
  }

  public static LocationModule_ProvideLocationSettingsDataSourceFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new LocationModule_ProvideLocationSettingsDataSourceFactory(ioCoroutineDispatcherProvider, localSettingsRepositoryProvider);
  }

  public static LocationSettingsDataSource provideLocationSettingsDataSource(
      CoroutineDispatcher ioCoroutineDispatcher,
      LocalSettingsRepository localSettingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationSettingsDataSource(ioCoroutineDispatcher, localSettingsRepository));
  }
}
