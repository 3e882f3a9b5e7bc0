/*
 * Wraps an upstream connectivity flow so that each collection subscribes to it anew and passes its
 * values through NetworkConnectivityAvailableCollector. The result is a flow of Available states
 * only.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState

internal class NetworkConnectivityAvailableFlow(
    private val upstream: Flow<NetworkConnectivityState>,
) : Flow<NetworkConnectivityState> {

    override suspend fun collect(collector: FlowCollector<NetworkConnectivityState>) {
        upstream.collect(NetworkConnectivityAvailableCollector(collector))
    }
}
