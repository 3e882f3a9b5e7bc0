/*
 * Creates a NetworkServiceDiscoveryManager from an Android Context by passing it to
 * NetworkServiceDiscoveryModule.INSTANCE.provideNetworkServiceDiscoveryManager. The Context is
 * read from its provider only when a manager is requested.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager;

public final class NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryManagerFactory implements Factory<NetworkServiceDiscoveryManager> {
  private final Provider<Context> contextProvider;

  public NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkServiceDiscoveryManager get() {
    // Each call resolves the Context again and invokes the module method again, so this factory
    // caches nothing.
    return provideNetworkServiceDiscoveryManager(contextProvider.get());
  }

  public static NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryManagerFactory create(
      Provider<Context> contextProvider) {
    return new NetworkServiceDiscoveryModule_ProvideNetworkServiceDiscoveryManagerFactory(contextProvider);
  }

  public static NetworkServiceDiscoveryManager provideNetworkServiceDiscoveryManager(Context context) {
    // A null manager from the module method causes NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkServiceDiscoveryModule.INSTANCE.provideNetworkServiceDiscoveryManager(context));
  }
}
