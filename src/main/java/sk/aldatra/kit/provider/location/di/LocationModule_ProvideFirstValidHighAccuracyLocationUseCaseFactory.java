/*
 * Supplies FirstValidHighAccuracyLocationUseCase to the Dagger graph from a LocationRepository,
 * delegating construction to the shared LocationModule instance.
 */
package sk.aldatra.kit.provider.location.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.location.domain.LocationRepository;
import sk.aldatra.kit.provider.location.domain.usecase.FirstValidHighAccuracyLocationUseCase;

public final class LocationModule_ProvideFirstValidHighAccuracyLocationUseCaseFactory implements Factory<FirstValidHighAccuracyLocationUseCase> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public LocationModule_ProvideFirstValidHighAccuracyLocationUseCaseFactory(
      Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public FirstValidHighAccuracyLocationUseCase get() {
    // The repository is fetched from its Provider on each get().
    // LocationModule_ProvideLocationRepositoryFactory builds it from a location manager and a
    // settings data source, so any reuse must come from scoping.
    return provideFirstValidHighAccuracyLocationUseCase(locationRepositoryProvider.get());
  }

  public static LocationModule_ProvideFirstValidHighAccuracyLocationUseCaseFactory create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new LocationModule_ProvideFirstValidHighAccuracyLocationUseCaseFactory(locationRepositoryProvider);
  }

  public static FirstValidHighAccuracyLocationUseCase provideFirstValidHighAccuracyLocationUseCase(
      LocationRepository locationRepository) {
    // A null from the module method triggers a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideFirstValidHighAccuracyLocationUseCase(locationRepository));
  }
}
