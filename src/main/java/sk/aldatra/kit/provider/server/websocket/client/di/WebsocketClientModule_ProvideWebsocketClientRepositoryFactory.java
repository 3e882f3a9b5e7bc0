/*
 * Dagger factory for WebsocketClientRepository, combining a WebsocketClientDataSource, a
 * SerialNumberRepository and a dispatcher field named for IO work. get() resolves the three
 * providers, forwards them to WebsocketClientModule's provide method and null-checks the result.
 * create() only stores the providers, so nothing is resolved until the repository is requested.
 */
package sk.aldatra.kit.provider.server.websocket.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientDataSource;
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository;

public final class WebsocketClientModule_ProvideWebsocketClientRepositoryFactory implements Factory<WebsocketClientRepository> {
  private final Provider<WebsocketClientDataSource> websocketClientDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  /**
   * This field is typed only as CoroutineDispatcher, and this class does not check the io prefix
   * in its name.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public WebsocketClientModule_ProvideWebsocketClientRepositoryFactory(
      Provider<WebsocketClientDataSource> websocketClientDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.websocketClientDataSourceProvider = websocketClientDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public WebsocketClientRepository get() {
    // Providers are read in the module method's parameter order: data source, serial number
    // repository, then dispatcher. Each get() reads all three again.
    return provideWebsocketClientRepository(websocketClientDataSourceProvider.get(), serialNumberRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static WebsocketClientModule_ProvideWebsocketClientRepositoryFactory create(
      Provider<WebsocketClientDataSource> websocketClientDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new WebsocketClientModule_ProvideWebsocketClientRepositoryFactory(websocketClientDataSourceProvider, serialNumberRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  public static WebsocketClientRepository provideWebsocketClientRepository(
      WebsocketClientDataSource websocketClientDataSource,
      SerialNumberRepository serialNumberRepository,
      CoroutineDispatcher ioCoroutineDispatcher) {
    // Throws if the module returns null, since the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(WebsocketClientModule.INSTANCE.provideWebsocketClientRepository(websocketClientDataSource, serialNumberRepository, ioCoroutineDispatcher));
  }
}
