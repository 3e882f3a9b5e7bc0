/*
 * Supplies a PrintersRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to PrintersModule's provide method; get() and the static entry point share that call,
 * and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class PrintersModule_ProvidePrintersRemoteDataSourceFactory implements Factory<PrintersRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public PrintersModule_ProvidePrintersRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PrintersRemoteDataSource get() {
    // Nothing is kept between calls, so each get() fetches the client and asks the module again.
    return providePrintersRemoteDataSource(apiClientProvider.get());
  }

  public static PrintersModule_ProvidePrintersRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new PrintersModule_ProvidePrintersRemoteDataSourceFactory(apiClientProvider);
  }

  public static PrintersRemoteDataSource providePrintersRemoteDataSource(ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PrintersModule.INSTANCE.providePrintersRemoteDataSource(apiClient));
  }
}
