/*
 * Wires network service discovery into Hilt's application-wide graph, so one
 * NetworkServiceDiscoveryManagerImpl built on the platform NsdManager backs every use case created
 * here. The two state use cases are singletons. The register, unregister, start and stop use cases
 * get a new instance at each injection, yet each of them still wraps that same manager.
 * Registering also takes a SerialNumberRepository, which the graph has to supply.
 */
package sk.aldatra.kit.provider.networkservicediscovery.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import android.net.nsd.NsdManager
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.Module
import javax.inject.Singleton
import sk.aldatra.kit.provider.networkservicediscovery.data.NetworkServiceDiscoveryManagerImpl
import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.NetworkServiceDiscoveryStateUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.NetworkServiceRegistrationStateUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.RegisterNetworkServiceUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.StartNetworkServiceDiscoveryUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.StopNetworkServiceDiscoveryUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.UnregisterNetworkServiceUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository

@InstallIn(SingletonComponent::class)
@Module
internal object NetworkServiceDiscoveryModule {

    @Provides
    @Singleton
    fun provideNetworkServiceDiscoveryManager(
        @ApplicationContext context: Context
    ): NetworkServiceDiscoveryManager {
        // The application context is used, so the manager is not tied to any single activity's
        // lifetime.
        return NetworkServiceDiscoveryManagerImpl(
            nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        )
    }

    @Provides
    @Singleton
    fun provideNetworkServiceDiscoveryStateUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager
    ): NetworkServiceDiscoveryStateUseCase {
        return NetworkServiceDiscoveryStateUseCase(networkServiceDiscoveryManager)
    }

    @Provides
    @Singleton
    fun provideNetworkServiceRegistrationStateUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager
    ): NetworkServiceRegistrationStateUseCase {
        return NetworkServiceRegistrationStateUseCase(networkServiceDiscoveryManager)
    }

    /**
     * This provider has no scope, so each injection point receives its own use case, though they
     * all share the singleton manager.
     */
    @Provides
    fun provideRegisterNetworkServiceUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
        serialNumberRepository: SerialNumberRepository
    ): RegisterNetworkServiceUseCase {
        return RegisterNetworkServiceUseCase(networkServiceDiscoveryManager, serialNumberRepository)
    }

    @Provides
    fun provideUnregisterNetworkServiceUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager
    ): UnregisterNetworkServiceUseCase {
        return UnregisterNetworkServiceUseCase(networkServiceDiscoveryManager)
    }

    @Provides
    fun provideStartNetworkServiceDiscoveryUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager
    ): StartNetworkServiceDiscoveryUseCase {
        return StartNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManager)
    }

    @Provides
    fun provideStopNetworkServiceDiscoveryUseCase(
        networkServiceDiscoveryManager: NetworkServiceDiscoveryManager
    ): StopNetworkServiceDiscoveryUseCase {
        return StopNetworkServiceDiscoveryUseCase(networkServiceDiscoveryManager)
    }
}
