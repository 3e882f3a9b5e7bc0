/*
 * Builds a flow that collects the upstream state flow through the filtering collector each time it
 * is collected, removing Stopped while keeping the order of other states.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState

internal class SynchronizationServiceImplFilterFlow(
    private val upstream: Flow<SettingsSynchronizationServiceState>,
) : Flow<SettingsSynchronizationServiceState> {

    override suspend fun collect(collector: FlowCollector<SettingsSynchronizationServiceState>) {
        // Each collect call collects upstream again, so no state is shared between collections.
        upstream.collect(SynchronizationServiceImplFilterCollector(collector))
    }
}
