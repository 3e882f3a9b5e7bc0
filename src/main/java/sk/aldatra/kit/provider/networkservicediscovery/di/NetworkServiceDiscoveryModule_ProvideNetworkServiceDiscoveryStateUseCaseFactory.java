/*
 * Supplies a NetworkServiceDiscoveryStateUseCase by taking a NetworkServiceDiscoveryManager from
 * its provider and passing it to the module's provideNetworkServiceDiscoveryStateUseCase. Which
 * manager instance the use case receives depends on the binding behind the provider, not on this
 * class.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.NetworkServiceDiscoveryStateUseCase;

public final class NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryStateUseCaseFactory implements Factory<NetworkServiceDiscoveryStateUseCase> {
  /**
   * Stored as a provider, so the manager is looked up only when get runs, not when the factory is
   * created.
   */
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  public NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryStateUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
  }

  @Override
  public NetworkServiceDiscoveryStateUseCase get() {
    // Both the manager lookup and the module call repeat on every get, and this class keeps no
    // result between calls.
    return provideNetworkServiceDiscoveryStateUseCase(networkServiceDiscoveryManagerProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryStateUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    return new NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryStateUseCaseFactory(networkServiceDiscoveryManagerProvider);
  }

  public static NetworkServiceDiscoveryStateUseCase provideNetworkServiceDiscoveryStateUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager) {
    // Throws NullPointerException if the module method returns null, so a null use case never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideNetworkServiceDiscoveryStateUseCase(networkServiceDiscoveryManager));
  }
}
