/*
 * Supplies an ActivationsDataSource to Dagger by pulling an HTTP client, an IO coroutine
 * dispatcher and an ApiKeyProvider from their providers and handing them to ActivationsModule's
 * provide method. The instance get() path and the static provideActivationsDataSource entry point
 * both end in that one module call, whose result is checked for null.
 */
package sk.aldatra.kit.provider.server.activations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider;

public final class ActivationsModule_ProvideActivationsDataSourceFactory implements Factory<ActivationsDataSource> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get() runs.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  public ActivationsModule_ProvideActivationsDataSourceFactory(
      Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<ApiKeyProvider> apiKeyProvider) {
    this.httpClientProvider = httpClientProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public ActivationsDataSource get() {
    // Java evaluates arguments left to right, so the client, dispatcher and key provider are
    // fetched in that order; nothing is cached here, so each call goes through the module again.
    return provideActivationsDataSource(httpClientProvider.get(), ioCoroutineDispatcherProvider.get(), apiKeyProvider.get());
  }

  public static ActivationsModule_ProvideActivationsDataSourceFactory create(
      Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<ApiKeyProvider> apiKeyProvider) {
    return new ActivationsModule_ProvideActivationsDataSourceFactory(httpClientProvider, ioCoroutineDispatcherProvider, apiKeyProvider);
  }

  public static ActivationsDataSource provideActivationsDataSource(HttpClient httpClient,
      CoroutineDispatcher ioCoroutineDispatcher, ApiKeyProvider apiKeyProvider) {
    // A null from the module raises NullPointerException instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(ActivationsModule.INSTANCE.provideActivationsDataSource(httpClient, ioCoroutineDispatcher, apiKeyProvider));
  }
}
