/*
 * Builds an AppOperationApiClient for the Dagger graph from an HttpClient and a
 * CoroutineDispatcher for I/O work. The factory holds a provider for each. get() resolves the HTTP
 * client first, then the dispatcher, and hands both to
 * NetworkingModule.INSTANCE.provideAppOperationApiClient through the static provide method, which
 * fails on a null result.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient;

public final class NetworkingModule_ProvideAppOperationApiClientFactory implements Factory<AppOperationApiClient> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public NetworkingModule_ProvideAppOperationApiClientFactory(
      Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.httpClientProvider = httpClientProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public AppOperationApiClient get() {
    // Nothing is cached: each get() resolves both providers again and invokes the module method
    // once more.
    return provideAppOperationApiClient(httpClientProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static NetworkingModule_ProvideAppOperationApiClientFactory create(
      Provider<HttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new NetworkingModule_ProvideAppOperationApiClientFactory(httpClientProvider, ioCoroutineDispatcherProvider);
  }

  public static AppOperationApiClient provideAppOperationApiClient(HttpClient httpClient,
      CoroutineDispatcher ioCoroutineDispatcher) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideAppOperationApiClient(httpClient, ioCoroutineDispatcher));
  }
}
