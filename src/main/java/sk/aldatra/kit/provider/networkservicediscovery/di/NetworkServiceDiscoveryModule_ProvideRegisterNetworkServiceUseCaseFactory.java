/*
 * Builds a RegisterNetworkServiceUseCase from two inputs, a NetworkServiceDiscoveryManager and a
 * SerialNumberRepository. Each input is drawn from its own provider and passed in that order to
 * the module's provideRegisterNetworkServiceUseCase. Both providers are held unresolved until get
 * runs. The SerialNumberRepository comes from a separate platform package, so this binding ties
 * discovery registration to that binding as well as to the manager.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.RegisterNetworkServiceUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;

public final class NetworkServiceDiscoveryModule_ProvideRegisterNetworkServiceUseCaseFactory implements Factory<RegisterNetworkServiceUseCase> {
  private final Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider;

  /**
   * Stored as a provider like the manager, so the repository is looked up only when a use case is
   * requested.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  public NetworkServiceDiscoveryModule_ProvideRegisterNetworkServiceUseCaseFactory(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider) {
    this.networkServiceDiscoveryManagerProvider = networkServiceDiscoveryManagerProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
  }

  @Override
  public RegisterNetworkServiceUseCase get() {
    // The manager is resolved before the repository on every call, and neither is cached by this
    // factory.
    return provideRegisterNetworkServiceUseCase(networkServiceDiscoveryManagerProvider.get(), serialNumberRepositoryProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideRegisterNetworkServiceUseCaseFactory create(
      Provider<NetworkServiceDiscoveryManager> networkServiceDiscoveryManagerProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider) {
    return new NetworkServiceDiscoveryModule_ProvideRegisterNetworkServiceUseCaseFactory(networkServiceDiscoveryManagerProvider, serialNumberRepositoryProvider);
  }

  public static RegisterNetworkServiceUseCase provideRegisterNetworkServiceUseCase(
      NetworkServiceDiscoveryManager networkServiceDiscoveryManager,
      SerialNumberRepository serialNumberRepository) {
    // Throws NullPointerException if the module method returns null for the use case.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideRegisterNetworkServiceUseCase(networkServiceDiscoveryManager, serialNumberRepository));
  }
}
