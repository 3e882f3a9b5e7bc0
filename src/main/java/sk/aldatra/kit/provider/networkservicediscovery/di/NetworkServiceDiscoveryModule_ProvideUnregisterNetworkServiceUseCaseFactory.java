/*
 * Supplies an UnregisterNetworkServiceUseCase to the Dagger graph. get() takes a
 * NetworkServiceDiscoveryManager from the injected provider and passes it to the static provide
 * method. That method delegates to the module's shared INSTANCE and rejects a null result.
 * create() only wraps a provider in a new factory, and the static method can also be called
 * directly with a manager in hand.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.UnregisterNetworkServiceUseCase;

public final class NetworkServiceDiscoveryModule_ProvideUnregisterNetworkServiceUseCaseFactory implements Factory<UnregisterNetworkServiceUseCase> {
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  public NetworkServiceDiscoveryModule_ProvideUnregisterNetworkServiceUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
  }

  @Override
  public UnregisterNetworkServiceUseCase get() {
    // The provider is queried on every get(), so this factory caches nothing; scoping, if any,
    // comes from the provider and the module.
    return provideUnregisterNetworkServiceUseCase(networkServiceDiscoveryManagerProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideUnregisterNetworkServiceUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider) {
    return new NetworkServiceDiscoveryModule_ProvideUnregisterNetworkServiceUseCaseFactory(networkServiceDiscoveryManagerProvider);
  }

  public static UnregisterNetworkServiceUseCase provideUnregisterNetworkServiceUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager) {
    // checkNotNullFromProvides throws if the module method returns null, so a null use case never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideUnregisterNetworkServiceUseCase(networkServiceDiscoveryManager));
  }
}
