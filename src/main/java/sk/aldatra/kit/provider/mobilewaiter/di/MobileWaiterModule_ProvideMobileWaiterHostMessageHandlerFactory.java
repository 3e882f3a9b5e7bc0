/*
 * Supplies MobileWaiterHostMessageHandler instances by fetching a mobile-waiter host repository,
 * the websocket host repository, a DTO serializer and a coroutine dispatcher from providers and
 * passing them to MobileWaiterModule.INSTANCE. Nothing is resolved when the factory is built. Each
 * get() asks all four providers again, and a null result from the module ends in
 * NullPointerException.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterHostMessageHandler;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository;
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository;

public final class MobileWaiterModule_ProvideMobileWaiterHostMessageHandlerFactory implements Factory<MobileWaiterHostMessageHandler> {
  /**
   * This host repository comes from the mobile-waiter domain. The next field holds the websocket
   * host repository, a separate type, and the handler receives both.
   */
  private final Provider<MobileWaiterHostRepository> mobileWaiterHostRepositoryProvider;

  private final Provider<WebsocketHostRepository> websocketHostRepositoryProvider;

  private final Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MobileWaiterModule_ProvideMobileWaiterHostMessageHandlerFactory(
      Provider<MobileWaiterHostRepository> mobileWaiterHostRepositoryProvider,
      Provider<WebsocketHostRepository> websocketHostRepositoryProvider,
      Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.mobileWaiterHostRepositoryProvider = mobileWaiterHostRepositoryProvider;
    this.websocketHostRepositoryProvider = websocketHostRepositoryProvider;
    this.mobileWaiterDtoSerializerProvider = mobileWaiterDtoSerializerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MobileWaiterHostMessageHandler get() {
    // The four providers are asked in declaration order. A failure in one skips the rest and
    // builds no handler.
    return provideMobileWaiterHostMessageHandler(mobileWaiterHostRepositoryProvider.get(), websocketHostRepositoryProvider.get(), mobileWaiterDtoSerializerProvider.get(), ioDispatcherProvider.get());
  }

  public static MobileWaiterModule_ProvideMobileWaiterHostMessageHandlerFactory create(
      Provider<MobileWaiterHostRepository> mobileWaiterHostRepositoryProvider,
      Provider<WebsocketHostRepository> websocketHostRepositoryProvider,
      Provider<MobileWaiterDtoSerializer> mobileWaiterDtoSerializerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Returns a new factory per call that holds the four given providers.
    return new MobileWaiterModule_ProvideMobileWaiterHostMessageHandlerFactory(mobileWaiterHostRepositoryProvider, websocketHostRepositoryProvider, mobileWaiterDtoSerializerProvider, ioDispatcherProvider);
  }

  public static MobileWaiterHostMessageHandler provideMobileWaiterHostMessageHandler(
      MobileWaiterHostRepository mobileWaiterHostRepository,
      WebsocketHostRepository websocketHostRepository,
      MobileWaiterDtoSerializer mobileWaiterDtoSerializer, CoroutineDispatcher ioDispatcher) {
    // Module results are null-checked here, so a module that returns null fails at injection time
    // rather than later at use.
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideMobileWaiterHostMessageHandler(mobileWaiterHostRepository, websocketHostRepository, mobileWaiterDtoSerializer, ioDispatcher));
  }
}
