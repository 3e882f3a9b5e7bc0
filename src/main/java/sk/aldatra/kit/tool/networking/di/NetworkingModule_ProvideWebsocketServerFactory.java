/*
 * Builds a WebsocketServer for Dagger from the IO CoroutineDispatcher its provider returns, by
 * passing it to NetworkingModule.INSTANCE.provideWebsocketServer. This class caches nothing: each
 * get() asks the provider again and calls the module method again, so whether one server is shared
 * depends on how the binding is scoped.
 */
package sk.aldatra.kit.tool.networking.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.tool.networking.websocket.WebsocketServer;

public final class NetworkingModule_ProvideWebsocketServerFactory implements Factory<WebsocketServer> {
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public NetworkingModule_ProvideWebsocketServerFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public WebsocketServer get() {
    return provideWebsocketServer(ioCoroutineDispatcherProvider.get());
  }

  public static NetworkingModule_ProvideWebsocketServerFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new NetworkingModule_ProvideWebsocketServerFactory(ioCoroutineDispatcherProvider);
  }

  public static WebsocketServer provideWebsocketServer(CoroutineDispatcher ioCoroutineDispatcher) {
    // A null server from the module method raises NullPointerException here rather than reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideWebsocketServer(ioCoroutineDispatcher));
  }
}
