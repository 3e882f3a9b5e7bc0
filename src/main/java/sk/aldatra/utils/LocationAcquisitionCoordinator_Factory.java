/*
 * Dagger factory that builds a LocationAcquisitionCoordinator from a
 * FirstValidHighAccuracyLocationUseCase provider. create wraps the provider in a factory. Each get
 * call resolves the provider at that moment and passes the result through newInstance, so no
 * instance is cached here. newInstance can also be called directly with a ready use case, without
 * going through any provider.
 */
package sk.aldatra.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.location.domain.usecase.FirstValidHighAccuracyLocationUseCase;

public final class LocationAcquisitionCoordinator_Factory implements Factory<LocationAcquisitionCoordinator> {
  private final Provider<FirstValidHighAccuracyLocationUseCase> firstValidHighAccuracyLocationUseCaseProvider;

  public LocationAcquisitionCoordinator_Factory(
      Provider<FirstValidHighAccuracyLocationUseCase> firstValidHighAccuracyLocationUseCaseProvider) {
    this.firstValidHighAccuracyLocationUseCaseProvider = firstValidHighAccuracyLocationUseCaseProvider;
  }

  /**
   * Asks the provider again on every call and builds a new coordinator each time, so scoping
   * depends on the provider that is passed in.
   */
  @Override
  public LocationAcquisitionCoordinator get() {
    return newInstance(firstValidHighAccuracyLocationUseCaseProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get is called.
   */
  public static LocationAcquisitionCoordinator_Factory create(
      Provider<FirstValidHighAccuracyLocationUseCase> firstValidHighAccuracyLocationUseCaseProvider) {
    return new LocationAcquisitionCoordinator_Factory(firstValidHighAccuracyLocationUseCaseProvider);
  }

  public static LocationAcquisitionCoordinator newInstance(
      FirstValidHighAccuracyLocationUseCase firstValidHighAccuracyLocationUseCase) {
    return new LocationAcquisitionCoordinator(firstValidHighAccuracyLocationUseCase);
  }
}
