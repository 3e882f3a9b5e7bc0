/*
 * Filters network connectivity updates and forwards only Available values to the wrapped
 * collector. Every other state is dropped, so downstream never hears about a loss of connectivity.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState

internal class NetworkConnectivityAvailableCollector(
    private val collector: FlowCollector<NetworkConnectivityState>,
) : FlowCollector<NetworkConnectivityState> {

    override suspend fun emit(value: NetworkConnectivityState) {
        if (value is NetworkConnectivityState.Available) {
            collector.emit(value)
        }
    }
}
