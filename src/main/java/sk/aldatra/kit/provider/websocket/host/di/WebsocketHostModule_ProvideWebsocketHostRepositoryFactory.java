/*
 * Provides the WebsocketHostRepository by gathering five values and delegating to
 * WebsocketHostModule.INSTANCE: an Android Context, the host data source, the network connectivity
 * and serial-number repositories, and a coroutine dispatcher. Every get resolves all five
 * providers before the module call, and the result is checked for null. Because the data source
 * arrives through its own provider, resolving it here may in turn resolve the host, server and
 * serializer bindings it needs.
 */
package sk.aldatra.kit.provider.websocket.host.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHostDataSource;
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository;

public final class WebsocketHostModule_ProvideWebsocketHostRepositoryFactory implements Factory<WebsocketHostRepository> {
  /**
   * The Context is passed through to the module unchanged. Which Context is supplied depends on
   * the binding, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WebsocketHostDataSource> websocketHostDataSourceProvider;

  private final Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  /**
   * Like the other dependencies, only the provider is kept, so the dispatcher is looked up at each
   * get.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public WebsocketHostModule_ProvideWebsocketHostRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<WebsocketHostDataSource> websocketHostDataSourceProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.websocketHostDataSourceProvider = websocketHostDataSourceProvider;
    this.networkConnectivityRepositoryProvider = networkConnectivityRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public WebsocketHostRepository get() {
    // Arguments are evaluated left to right: the Context is fetched first and the dispatcher last.
    // An exception from any provider aborts the call before the module method runs, and no
    // partially built repository is returned.
    return provideWebsocketHostRepository(contextProvider.get(), websocketHostDataSourceProvider.get(), networkConnectivityRepositoryProvider.get(), serialNumberRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static WebsocketHostModule_ProvideWebsocketHostRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<WebsocketHostDataSource> websocketHostDataSourceProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    // Only stores the five providers. Nothing is resolved until get is called.
    return new WebsocketHostModule_ProvideWebsocketHostRepositoryFactory(contextProvider, websocketHostDataSourceProvider, networkConnectivityRepositoryProvider, serialNumberRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  /**
   * Static entry point for callers that already hold all five values. It skips the providers but
   * still enforces the non-null result.
   */
  public static WebsocketHostRepository provideWebsocketHostRepository(Context context,
      WebsocketHostDataSource websocketHostDataSource,
      NetworkConnectivityRepository networkConnectivityRepository,
      SerialNumberRepository serialNumberRepository, CoroutineDispatcher ioCoroutineDispatcher) {
    // A null return from the module becomes an exception here, so callers of get or
    // provideWebsocketHostRepository never receive null.
    return Preconditions.checkNotNullFromProvides(WebsocketHostModule.INSTANCE.provideWebsocketHostRepository(context, websocketHostDataSource, networkConnectivityRepository, serialNumberRepository, ioCoroutineDispatcher));
  }
}
