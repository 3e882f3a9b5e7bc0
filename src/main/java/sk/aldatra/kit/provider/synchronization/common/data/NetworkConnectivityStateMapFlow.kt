/*
 * Builds a flow of synchronization states driven by connectivity changes. Each collection
 * subscribes to the upstream connectivity flow and, through NetworkConnectivityStateMapCollector,
 * emits the service's current state once per upstream value.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState

internal class NetworkConnectivityStateMapFlow(
    private val upstream: Flow<NetworkConnectivityState>,
    private val service: SynchronizationServiceImpl,
) : Flow<SynchronizationState> {

    override suspend fun collect(collector: FlowCollector<SynchronizationState>) {
        upstream.collect(NetworkConnectivityStateMapCollector(collector, service))
    }
}
