/*
 * Turns connectivity updates into synchronization states. The incoming connectivity value is
 * discarded, and the service's state is read at the moment of each update and emitted, so the same
 * state may be emitted several times in a row.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationState

internal class NetworkConnectivityStateMapCollector(
    private val collector: FlowCollector<SynchronizationState>,
    private val service: SynchronizationServiceImpl,
) : FlowCollector<NetworkConnectivityState> {

    // Every connectivity change is mapped to the service's current synchronization state.
    override suspend fun emit(value: NetworkConnectivityState) {
        collector.emit(service.state.value)
    }
}
