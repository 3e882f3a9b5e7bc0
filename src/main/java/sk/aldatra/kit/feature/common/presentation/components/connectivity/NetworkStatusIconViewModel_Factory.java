/*
 * Builds NetworkStatusIconViewModel objects for Dagger. get() takes a
 * NetworkConnectivityRepository from the stored Provider and passes it to newInstance, which just
 * calls the view model's constructor; create() wraps a Provider in a new factory, and newInstance
 * serves callers that already hold a repository.
 */
package sk.aldatra.kit.feature.common.presentation.components.connectivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;

public final class NetworkStatusIconViewModel_Factory implements Factory<NetworkStatusIconViewModel> {
  private final Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider;

  public NetworkStatusIconViewModel_Factory(
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider) {
    this.networkConnectivityRepositoryProvider = networkConnectivityRepositoryProvider;
  }

  @Override
  public NetworkStatusIconViewModel get() {
    // The provider is asked again on each call, so which repository instance a view model gets
    // depends on that provider's scope.
    return newInstance(networkConnectivityRepositoryProvider.get());
  }

  public static NetworkStatusIconViewModel_Factory create(
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider) {
    return new NetworkStatusIconViewModel_Factory(networkConnectivityRepositoryProvider);
  }

  public static NetworkStatusIconViewModel newInstance(
      NetworkConnectivityRepository networkConnectivityRepository) {
    return new NetworkStatusIconViewModel(networkConnectivityRepository);
  }
}
