/*
 * Passes the manager's discovery state through as a Flow, adding no mapping, filtering or caching
 * of its own.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.DiscoveryState

class NetworkServiceDiscoveryStateUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
) {

    operator fun invoke(): Flow<DiscoveryState> {
        // Each call reads the manager's property again instead of keeping it in a field.
        return networkServiceDiscoveryManager.discoveryState
    }
}
