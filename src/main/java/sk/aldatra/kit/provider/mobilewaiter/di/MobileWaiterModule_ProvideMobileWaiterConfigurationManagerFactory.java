/*
 * Assembles the MobileWaiterConfigurationManager from seven dependencies: the websocket host and
 * client repositories, the host message handler, register and unregister use cases for network
 * services, remote settings and a coroutine dispatcher. Each dependency arrives through its own
 * Provider, so building the factory resolves nothing. get() asks all seven at call time in
 * parameter order and forwards them to MobileWaiterModule.INSTANCE. The static provide method
 * accepts the same seven objects directly and fails with NullPointerException if the module
 * returns null.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterHostMessageHandler;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterConfigurationManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.RegisterNetworkServiceUseCase;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.UnregisterNetworkServiceUseCase;
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository;

public final class MobileWaiterModule_ProvideMobileWaiterConfigurationManagerFactory implements Factory<MobileWaiterConfigurationManager> {
  private final Provider<WebsocketHostRepository> websocketHostRepositoryProvider;

  private final Provider<WebsocketClientRepository> websocketClientRepositoryProvider;

  /**
   * The handler type is imported from the mobile-waiter data package, while the manager type it
   * feeds comes from the domain package.
   */
  private final Provider<MobileWaiterHostMessageHandler> mobileWaiterHostMessageHandlerProvider;

  /**
   * The register and unregister use cases are separate bindings, each resolved through its own
   * provider and passed separately.
   */
  private final Provider<RegisterNetworkServiceUseCase> registerNetworkServiceUseCaseProvider;

  private final Provider<UnregisterNetworkServiceUseCase> unregisterNetworkServiceUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Values travel positionally through create(), this constructor and the static provide method in
   * one fixed order. Every parameter has a different type, so reordering them in one place fails
   * to compile rather than silently swapping dependencies.
   */
  public MobileWaiterModule_ProvideMobileWaiterConfigurationManagerFactory(
      Provider<WebsocketHostRepository> websocketHostRepositoryProvider,
      Provider<WebsocketClientRepository> websocketClientRepositoryProvider,
      Provider<MobileWaiterHostMessageHandler> mobileWaiterHostMessageHandlerProvider,
      Provider<RegisterNetworkServiceUseCase> registerNetworkServiceUseCaseProvider,
      Provider<UnregisterNetworkServiceUseCase> unregisterNetworkServiceUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.websocketHostRepositoryProvider = websocketHostRepositoryProvider;
    this.websocketClientRepositoryProvider = websocketClientRepositoryProvider;
    this.mobileWaiterHostMessageHandlerProvider = mobileWaiterHostMessageHandlerProvider;
    this.registerNetworkServiceUseCaseProvider = registerNetworkServiceUseCaseProvider;
    this.unregisterNetworkServiceUseCaseProvider = unregisterNetworkServiceUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MobileWaiterConfigurationManager get() {
    // Resolves the seven providers left to right. If one throws, the providers after it are never
    // asked and no manager is built.
    return provideMobileWaiterConfigurationManager(websocketHostRepositoryProvider.get(), websocketClientRepositoryProvider.get(), mobileWaiterHostMessageHandlerProvider.get(), registerNetworkServiceUseCaseProvider.get(), unregisterNetworkServiceUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static MobileWaiterModule_ProvideMobileWaiterConfigurationManagerFactory create(
      Provider<WebsocketHostRepository> websocketHostRepositoryProvider,
      Provider<WebsocketClientRepository> websocketClientRepositoryProvider,
      Provider<MobileWaiterHostMessageHandler> mobileWaiterHostMessageHandlerProvider,
      Provider<RegisterNetworkServiceUseCase> registerNetworkServiceUseCaseProvider,
      Provider<UnregisterNetworkServiceUseCase> unregisterNetworkServiceUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // A new factory is created on each call; the providers are stored as given, without null
    // checks.
    return new MobileWaiterModule_ProvideMobileWaiterConfigurationManagerFactory(websocketHostRepositoryProvider, websocketClientRepositoryProvider, mobileWaiterHostMessageHandlerProvider, registerNetworkServiceUseCaseProvider, unregisterNetworkServiceUseCaseProvider, remoteSettingsRepositoryProvider, ioDispatcherProvider);
  }

  public static MobileWaiterConfigurationManager provideMobileWaiterConfigurationManager(
      WebsocketHostRepository websocketHostRepository,
      WebsocketClientRepository websocketClientRepository,
      MobileWaiterHostMessageHandler mobileWaiterHostMessageHandler,
      RegisterNetworkServiceUseCase registerNetworkServiceUseCase,
      UnregisterNetworkServiceUseCase unregisterNetworkServiceUseCase,
      RemoteSettingsRepository remoteSettingsRepository, CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // get() always yields a non-null manager or throws.
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideMobileWaiterConfigurationManager(websocketHostRepository, websocketClientRepository, mobileWaiterHostMessageHandler, registerNetworkServiceUseCase, unregisterNetworkServiceUseCase, remoteSettingsRepository, ioDispatcher));
  }
}
