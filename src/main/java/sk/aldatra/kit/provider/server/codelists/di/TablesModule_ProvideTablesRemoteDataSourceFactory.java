/*
 * Supplies a TablesRemoteDataSource to Dagger by taking an ApiClient from its provider and passing
 * it to TablesModule's provide method; get() and the static entry point share that call, and its
 * result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.tables.TablesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class TablesModule_ProvideTablesRemoteDataSourceFactory implements Factory<TablesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public TablesModule_ProvideTablesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TablesRemoteDataSource get() {
    // Nothing is kept between calls, so each get() fetches the client and asks the module again.
    return provideTablesRemoteDataSource(apiClientProvider.get());
  }

  public static TablesModule_ProvideTablesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new TablesModule_ProvideTablesRemoteDataSourceFactory(apiClientProvider);
  }

  public static TablesRemoteDataSource provideTablesRemoteDataSource(ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(TablesModule.INSTANCE.provideTablesRemoteDataSource(apiClient));
  }
}
