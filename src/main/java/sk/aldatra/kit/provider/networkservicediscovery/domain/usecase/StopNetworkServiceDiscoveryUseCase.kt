/*
 * Stops discovery with a plain, non-suspending call to the manager; unlike starting, it needs no
 * type.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager

class StopNetworkServiceDiscoveryUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
) {

    operator fun invoke() {
        return networkServiceDiscoveryManager.stopServiceDiscovery()
    }
}
