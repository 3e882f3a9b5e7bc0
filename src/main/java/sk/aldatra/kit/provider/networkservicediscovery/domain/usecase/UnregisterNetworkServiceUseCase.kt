/*
 * Unregisters the service with a plain, non-suspending call to the manager; unlike registration,
 * it takes no port, type or name.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager

class UnregisterNetworkServiceUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
) {

    operator fun invoke() {
        return networkServiceDiscoveryManager.unregisterService()
    }
}
