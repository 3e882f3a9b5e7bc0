/*
 * Supplies an AppOperationDataSource to Dagger from two clients, a default ApiClient and an
 * AppOperationApiClient, passed in that order to AppOperationModule's provide method. Both get()
 * and the static provideAppOperationDataSource reach that one call, and its result is checked for
 * null.
 */
package sk.aldatra.kit.provider.server.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient;

public final class AppOperationModule_ProvideAppOperationDataSourceFactory implements Factory<AppOperationDataSource> {
  private final Provider<ApiClient> defaultApiClientProvider;

  private final Provider<AppOperationApiClient> appOperationApiClientProvider;

  public AppOperationModule_ProvideAppOperationDataSourceFactory(
      Provider<ApiClient> defaultApiClientProvider,
      Provider<AppOperationApiClient> appOperationApiClientProvider) {
    this.defaultApiClientProvider = defaultApiClientProvider;
    this.appOperationApiClientProvider = appOperationApiClientProvider;
  }

  @Override
  public AppOperationDataSource get() {
    // Each call fetches both clients anew from their providers, default first, and asks the module
    // again; this class keeps no built instance.
    return provideAppOperationDataSource(defaultApiClientProvider.get(), appOperationApiClientProvider.get());
  }

  public static AppOperationModule_ProvideAppOperationDataSourceFactory create(
      Provider<ApiClient> defaultApiClientProvider,
      Provider<AppOperationApiClient> appOperationApiClientProvider) {
    return new AppOperationModule_ProvideAppOperationDataSourceFactory(defaultApiClientProvider, appOperationApiClientProvider);
  }

  public static AppOperationDataSource provideAppOperationDataSource(
      ApiClient defaultApiClient, AppOperationApiClient appOperationApiClient) {
    // Preconditions throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppOperationModule.INSTANCE.provideAppOperationDataSource(defaultApiClient, appOperationApiClient));
  }
}
