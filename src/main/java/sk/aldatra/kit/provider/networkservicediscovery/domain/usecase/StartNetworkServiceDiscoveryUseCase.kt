/*
 * Starts discovery for one NetworkService.Type by handing the type straight to the manager, adding
 * no checks or state of its own.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService

class StartNetworkServiceDiscoveryUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
) {

    /**
     * Suspends, so it must be called from a coroutine; it returns once the manager's call returns.
     */
    suspend operator fun invoke(
        type: NetworkService.Type
    ) {
        return networkServiceDiscoveryManager.startServiceDiscovery(type)
    }
}
