/*
 * Supplies a StopNetworkServiceDiscoveryUseCase by handing a NetworkServiceDiscoveryManager from
 * its provider to the module's provideStopNetworkServiceDiscoveryUseCase. The start and stop use
 * cases reach the same manager only if that manager's binding supplies one shared instance.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.StopNetworkServiceDiscoveryUseCase;

public final class NetworkServiceDiscoveryModule_ProvideStopNetworkServiceDiscoveryUseCaseFactory implements Factory<StopNetworkServiceDiscoveryUseCase> {
  /**
   * Lazily resolved at each get call rather than when the factory is built.
   */
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  public NetworkServiceDiscoveryModule_ProvideStopNetworkServiceDiscoveryUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
  }

  @Override
  public StopNetworkServiceDiscoveryUseCase get() {
    // The manager lookup and the module call repeat for every request, without caching in this
    // factory.
    return provideStopNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManagerProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideStopNetworkServiceDiscoveryUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    return new NetworkServiceDiscoveryModule_ProvideStopNetworkServiceDiscoveryUseCaseFactory(networkServiceDiscoveryManagerProvider);
  }

  public static StopNetworkServiceDiscoveryUseCase provideStopNetworkServiceDiscoveryUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null use case.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideStopNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManager));
  }
}
