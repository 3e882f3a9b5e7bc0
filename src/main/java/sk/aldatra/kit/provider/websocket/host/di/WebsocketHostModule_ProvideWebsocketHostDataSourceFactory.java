/*
 * Produces a WebsocketHostDataSource by taking four dependencies from providers and passing them
 * to WebsocketHostModule.INSTANCE: the host, the server, the serializer and a coroutine
 * dispatcher. The factory stores only providers, so each get resolves all four anew. The static
 * provideWebsocketHostDataSource lets a caller that already holds the values skip the providers.
 */
package sk.aldatra.kit.provider.websocket.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer;
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHost;
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHostDataSource;
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer;

public final class WebsocketHostModule_ProvideWebsocketHostDataSourceFactory implements Factory<WebsocketHostDataSource> {
  private final Provider<WebsocketHost> websocketHostProvider;

  private final Provider<WebsocketServer> webSocketServerProvider;

  private final Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider;

  /**
   * Typed only as CoroutineDispatcher, so which dispatcher arrives is decided by the binding
   * behind this provider, not by this class.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public WebsocketHostModule_ProvideWebsocketHostDataSourceFactory(
      Provider<WebsocketHost> websocketHostProvider,
      Provider<WebsocketServer> webSocketServerProvider,
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.websocketHostProvider = websocketHostProvider;
    this.webSocketServerProvider = webSocketServerProvider;
    this.websocketMessageDtoSerializerProvider = websocketMessageDtoSerializerProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public WebsocketHostDataSource get() {
    // Java evaluates arguments left to right, so the host is fetched first and the dispatcher
    // last. If a provider throws, the later ones are never called and the module is not reached.
    return provideWebsocketHostDataSource(websocketHostProvider.get(), webSocketServerProvider.get(), websocketMessageDtoSerializerProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static WebsocketHostModule_ProvideWebsocketHostDataSourceFactory create(
      Provider<WebsocketHost> websocketHostProvider,
      Provider<WebsocketServer> webSocketServerProvider,
      Provider<WebsocketMessageDtoSerializer> websocketMessageDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    // Wraps the providers without resolving any, so creating the factory does not build a host,
    // server or serializer.
    return new WebsocketHostModule_ProvideWebsocketHostDataSourceFactory(websocketHostProvider, webSocketServerProvider, websocketMessageDtoSerializerProvider, ioCoroutineDispatcherProvider);
  }

  public static WebsocketHostDataSource provideWebsocketHostDataSource(
      WebsocketHost websocketHost, WebsocketServer webSocketServer,
      WebsocketMessageDtoSerializer websocketMessageDtoSerializer,
      CoroutineDispatcher ioCoroutineDispatcher) {
    // checkNotNullFromProvides turns a null from the module into an immediate exception, so get
    // never returns null.
    return Preconditions.checkNotNullFromProvides(WebsocketHostModule.INSTANCE.provideWebsocketHostDataSource(websocketHost, webSocketServer, websocketMessageDtoSerializer, ioCoroutineDispatcher));
  }
}
