/*
 * Builds an ApiClient for the Dagger graph from three dependencies: an HttpClient, a
 * CoroutineDispatcher for I/O work and an ApiKeyProvider. create() stores the three providers.
 * Each get() resolves all three, in that order, and passes them to
 * NetworkingModule.INSTANCE.provideApiClient through the static provide method, which rejects a
 * null result.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider;

public final class NetworkingModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  public NetworkingModule_ProvideApiClientFactory(Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<ApiKeyProvider> apiKeyProvider) {
    this.httpClientProvider = httpClientProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public ApiClient get() {
    // This factory keeps no instance, so every call yields whatever the module method returns for
    // freshly resolved dependencies.
    return provideApiClient(httpClientProvider.get(), ioCoroutineDispatcherProvider.get(), apiKeyProvider.get());
  }

  public static NetworkingModule_ProvideApiClientFactory create(
      Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<ApiKeyProvider> apiKeyProvider) {
    return new NetworkingModule_ProvideApiClientFactory(httpClientProvider, ioCoroutineDispatcherProvider, apiKeyProvider);
  }

  public static ApiClient provideApiClient(HttpClient httpClient,
      CoroutineDispatcher ioCoroutineDispatcher, ApiKeyProvider apiKeyProvider) {
    // A null return from the module raises NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideApiClient(httpClient, ioCoroutineDispatcher, apiKeyProvider));
  }
}
