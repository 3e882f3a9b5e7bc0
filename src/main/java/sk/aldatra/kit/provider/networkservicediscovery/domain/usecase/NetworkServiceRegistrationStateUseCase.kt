/*
 * Passes the manager's isServiceRegistered flow to callers unchanged; the use case keeps no state
 * of its own.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager

class NetworkServiceRegistrationStateUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
) {

    operator fun invoke(): Flow<Boolean> {
        return networkServiceDiscoveryManager.isServiceRegistered
    }
}
