/*
 * Provides a VatGroupsRemoteDataSource to the Dagger graph by handing an ApiClient to the
 * VatGroupsModule singleton. create() and the constructor only store the ApiClient provider, and
 * each get() resolves it and goes through the static provide method.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.vatgroups.data.VatGroupsRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class VatGroupsModule_ProvideVatGroupsRemoteDataSourceFactory implements Factory<VatGroupsRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public VatGroupsModule_ProvideVatGroupsRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VatGroupsRemoteDataSource get() {
    return provideVatGroupsRemoteDataSource(apiClientProvider.get());
  }

  public static VatGroupsModule_ProvideVatGroupsRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new VatGroupsModule_ProvideVatGroupsRemoteDataSourceFactory(apiClientProvider);
  }

  public static VatGroupsRemoteDataSource provideVatGroupsRemoteDataSource(ApiClient apiClient) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null data source.
    return Preconditions.checkNotNullFromProvides(VatGroupsModule.INSTANCE.provideVatGroupsRemoteDataSource(apiClient));
  }
}
