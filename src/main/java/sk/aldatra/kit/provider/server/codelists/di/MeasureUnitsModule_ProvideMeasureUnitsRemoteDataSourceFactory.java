/*
 * Supplies a MeasureUnitsRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to MeasureUnitsModule's provide method; get() and the static entry point share that
 * call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.measureunits.data.MeasureUnitsRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class MeasureUnitsModule_ProvideMeasureUnitsRemoteDataSourceFactory implements Factory<MeasureUnitsRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public MeasureUnitsModule_ProvideMeasureUnitsRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public MeasureUnitsRemoteDataSource get() {
    // Nothing is kept between calls, so each get() fetches the client and asks the module again.
    return provideMeasureUnitsRemoteDataSource(apiClientProvider.get());
  }

  public static MeasureUnitsModule_ProvideMeasureUnitsRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new MeasureUnitsModule_ProvideMeasureUnitsRemoteDataSourceFactory(apiClientProvider);
  }

  public static MeasureUnitsRemoteDataSource provideMeasureUnitsRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MeasureUnitsModule.INSTANCE.provideMeasureUnitsRemoteDataSource(apiClient));
  }
}
