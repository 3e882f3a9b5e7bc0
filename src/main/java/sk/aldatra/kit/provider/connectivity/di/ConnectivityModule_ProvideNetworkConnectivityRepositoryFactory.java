/*
 * Supplies a NetworkConnectivityRepository from a CoroutineScope and an Android Context, each
 * obtained from its provider when get runs and handed to ConnectivityModule.INSTANCE. The static
 * create and provide methods let the graph either build the factory or call the module directly
 * with instances it already holds.
 */
package sk.aldatra.kit.provider.connectivity.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;

public final class ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory implements Factory<NetworkConnectivityRepository> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> contextProvider;

  public ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Context> contextProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectivityRepository get() {
    // The scope is resolved before the context, and a fresh repository is requested on every get
    // because nothing is stored here.
    return provideNetworkConnectivityRepository(coroutineScopeProvider.get(), contextProvider.get());
  }

  public static ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Context> contextProvider) {
    return new ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(coroutineScopeProvider, contextProvider);
  }

  public static NetworkConnectivityRepository provideNetworkConnectivityRepository(
      CoroutineScope coroutineScope, Context context) {
    // Throws if the module returns null instead of letting null reach injection sites.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideNetworkConnectivityRepository(coroutineScope, context));
  }
}
