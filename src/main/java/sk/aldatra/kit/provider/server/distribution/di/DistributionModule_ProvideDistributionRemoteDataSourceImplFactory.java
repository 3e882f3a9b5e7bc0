/*
 * Produces the DistributionRemoteDataSource binding. get() takes an ApiClient from
 * apiClientProvider and passes it to provideDistributionRemoteDataSourceImpl, which returns what
 * DistributionModule.INSTANCE builds once it passes a null check.
 */
package sk.aldatra.kit.provider.server.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource;

public final class DistributionModule_ProvideDistributionRemoteDataSourceImplFactory implements Factory<DistributionRemoteDataSource> {
  /**
   * This holds a provider rather than an ApiClient, so the client is looked up on every get() call
   * and not when the factory is constructed.
   */
  private final Provider<ApiClient> apiClientProvider;

  public DistributionModule_ProvideDistributionRemoteDataSourceImplFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DistributionRemoteDataSource get() {
    return provideDistributionRemoteDataSourceImpl(apiClientProvider.get());
  }

  public static DistributionModule_ProvideDistributionRemoteDataSourceImplFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new DistributionModule_ProvideDistributionRemoteDataSourceImplFactory(apiClientProvider);
  }

  public static DistributionRemoteDataSource provideDistributionRemoteDataSourceImpl(
      ApiClient apiClient) {
    // Throws NullPointerException when the module hands back null.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideDistributionRemoteDataSourceImpl(apiClient));
  }
}
