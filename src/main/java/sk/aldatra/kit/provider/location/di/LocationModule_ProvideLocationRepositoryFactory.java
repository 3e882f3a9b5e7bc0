/*
 * Supplies LocationRepository, where the two lower location pieces meet: the LocationManager and
 * the LocationSettingsDataSource, each produced by its own factory in this package. get() resolves
 * both Providers and passes them to LocationModule's provide method, whose result is checked for
 * null.
 */
package sk.aldatra.kit.provider.location.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.location.data.LocationSettingsDataSource;
import sk.aldatra.kit.provider.location.domain.LocationManager;
import sk.aldatra.kit.provider.location.domain.LocationRepository;

public final class LocationModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocationSettingsDataSource> locationSettingsDataSourceProvider;

  public LocationModule_ProvideLocationRepositoryFactory(
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationSettingsDataSource> locationSettingsDataSourceProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.locationSettingsDataSourceProvider = locationSettingsDataSourceProvider;
  }

  @Override
  public LocationRepository get() {
    // Both dependencies are requested on every call, so each get() may build a new manager and
    // data source unless their Providers are scoped.
    return provideLocationRepository(locationManagerProvider.get(), locationSettingsDataSourceProvider.get());
  }

  public static LocationModule_ProvideLocationRepositoryFactory create(
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationSettingsDataSource> locationSettingsDataSourceProvider) {
    return new LocationModule_ProvideLocationRepositoryFactory(locationManagerProvider, locationSettingsDataSourceProvider);
  }

  public static LocationRepository provideLocationRepository(LocationManager locationManager,
      LocationSettingsDataSource locationSettingsDataSource) {
    // A null result from the module throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationRepository(locationManager, locationSettingsDataSource));
  }
}
