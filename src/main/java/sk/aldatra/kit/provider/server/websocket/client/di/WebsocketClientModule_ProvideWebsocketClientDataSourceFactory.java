/*
 * Dagger factory for WebsocketClientDataSource, built from three dependencies: a Ktor HttpClient,
 * a serializer for websocket message DTOs and a coroutine dispatcher. Each provider is stored at
 * construction and queried only inside get(). get() passes the three values, in that order, to
 * WebsocketClientModule's provide method and null-checks what it returns. The static provide
 * method takes already resolved values directly.
 */
package sk.aldatra.kit.provider.server.websocket.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientDataSource;
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer;

public final class WebsocketClientModule_ProvideWebsocketClientDataSourceFactory implements Factory<WebsocketClientDataSource> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public WebsocketClientModule_ProvideWebsocketClientDataSourceFactory(
      Provider<HttpClient> httpClientProvider,
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.httpClientProvider = httpClientProvider;
    this.websocketMessageDtoSerializerProvider = websocketMessageDtoSerializerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public WebsocketClientDataSource get() {
    // Each get() call queries all three providers again. Whether the HttpClient or the dispatcher
    // is shared therefore depends on how those bindings are scoped, not on this factory.
    return provideWebsocketClientDataSource(httpClientProvider.get(), websocketMessageDtoSerializerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static WebsocketClientModule_ProvideWebsocketClientDataSourceFactory create(
      Provider<HttpClient> httpClientProvider,
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new WebsocketClientModule_ProvideWebsocketClientDataSourceFactory(httpClientProvider, websocketMessageDtoSerializerProvider, coroutineDispatcherProvider);
  }

  public static WebsocketClientDataSource provideWebsocketClientDataSource(HttpClient httpClient,
      WebsocketMessageDtoSerializer websocketMessageDtoSerializer,
      CoroutineDispatcher coroutineDispatcher) {
    // A null result from the module fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(WebsocketClientModule.INSTANCE.provideWebsocketClientDataSource(httpClient, websocketMessageDtoSerializer, coroutineDispatcher));
  }
}
