/*
 * Builds MobileWaiterClientDataSource instances for Dagger from a websocket client repository, a
 * DTO serializer and a coroutine dispatcher, each fetched from its own provider. The constructor
 * and create() only capture the providers. get() resolves all three at call time and hands them to
 * MobileWaiterModule.INSTANCE, whose result must not be null. The static provide method lets a
 * caller skip the providers and pass the three objects directly.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientDataSource;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer;
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository;

public final class MobileWaiterModule_ProvideMobileWaiterClientDataSourceFactory implements Factory<MobileWaiterClientDataSource> {
  private final Provider<WebsocketClientRepository> websocketClientRepositoryProvider;

  private final Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider;

  /**
   * The binding behind this provider decides which dispatcher reaches the data source; this
   * factory passes on whatever it returns without checking it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MobileWaiterModule_ProvideMobileWaiterClientDataSourceFactory(
      Provider<WebsocketClientRepository> websocketClientRepositoryProvider,
      Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.websocketClientRepositoryProvider = websocketClientRepositoryProvider;
    this.mobileWaiterDtoSerializerProvider = mobileWaiterDtoSerializerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MobileWaiterClientDataSource get() {
    // Arguments are evaluated left to right, so on every get() the three providers are asked in
    // declaration order.
    return provideMobileWaiterClientDataSource(websocketClientRepositoryProvider.get(), mobileWaiterDtoSerializerProvider.get(), ioDispatcherProvider.get());
  }

  public static MobileWaiterModule_ProvideMobileWaiterClientDataSourceFactory create(
      Provider<WebsocketClientRepository> websocketClientRepositoryProvider,
      Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MobileWaiterModule_ProvideMobileWaiterClientDataSourceFactory(websocketClientRepositoryProvider, mobileWaiterDtoSerializerProvider, ioDispatcherProvider);
  }

  public static MobileWaiterClientDataSource provideMobileWaiterClientDataSource(
      WebsocketClientRepository websocketClientRepository,
      MobileWaiterDtoSerializer mobileWaiterDtoSerializer, CoroutineDispatcher ioDispatcher) {
    // Throws NullPointerException if the module method returns null instead of passing the null
    // on.
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideMobileWaiterClientDataSource(websocketClientRepository, mobileWaiterDtoSerializer, ioDispatcher));
  }
}
