/*
 * Supplies a NetworkServiceRegistrationStateUseCase by handing a NetworkServiceDiscoveryManager
 * from its provider to the module's provideNetworkServiceRegistrationStateUseCase. The manager
 * dependency is the same type used by the discovery-state use case, so both use cases share one
 * manager instance only when its binding is scoped to do so.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.NetworkServiceRegistrationStateUseCase;

public final class NetworkServiceDiscoveryModule_ProvideNetworkServiceRegistrationStateUseCaseFactory implements Factory<NetworkServiceRegistrationStateUseCase> {
  /**
   * The manager is fetched lazily through this provider at each get call.
   */
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  public NetworkServiceDiscoveryModule_ProvideNetworkServiceRegistrationStateUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
  }

  @Override
  public NetworkServiceRegistrationStateUseCase get() {
    // Resolves the manager and calls the module method on every request, without caching here.
    return provideNetworkServiceRegistrationStateUseCase(networkServiceDiscoveryManagerProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideNetworkServiceRegistrationStateUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    return new NetworkServiceDiscoveryModule_ProvideNetworkServiceRegistrationStateUseCaseFactory(networkServiceDiscoveryManagerProvider);
  }

  public static NetworkServiceRegistrationStateUseCase provideNetworkServiceRegistrationStateUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager) {
    // A null result from the module method triggers NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideNetworkServiceRegistrationStateUseCase(networkServiceDiscoveryManager));
  }
}
