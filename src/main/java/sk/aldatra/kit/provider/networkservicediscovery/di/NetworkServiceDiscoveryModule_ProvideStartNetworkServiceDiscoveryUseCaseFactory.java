/*
 * Supplies a StartNetworkServiceDiscoveryUseCase by taking a NetworkServiceDiscoveryManager from
 * its provider and passing it to the module's provideStartNetworkServiceDiscoveryUseCase. Which
 * manager the use case receives depends on the provider's binding, not on this class.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.StartNetworkServiceDiscoveryUseCase;

public final class NetworkServiceDiscoveryModule_ProvideStartNetworkServiceDiscoveryUseCaseFactory implements Factory<StartNetworkServiceDiscoveryUseCase> {
  /**
   * The manager is held as a provider, so it is only resolved when get runs.
   */
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  public NetworkServiceDiscoveryModule_ProvideStartNetworkServiceDiscoveryUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
  }

  @Override
  public StartNetworkServiceDiscoveryUseCase get() {
    // Each call resolves the manager again and calls the module method again; this class keeps no
    // instance.
    return provideStartNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManagerProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideStartNetworkServiceDiscoveryUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    return new NetworkServiceDiscoveryModule_ProvideStartNetworkServiceDiscoveryUseCaseFactory(networkServiceDiscoveryManagerProvider);
  }

  public static StartNetworkServiceDiscoveryUseCase provideStartNetworkServiceDiscoveryUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager) {
    // A null result from the module method raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideStartNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManager));
  }
}
