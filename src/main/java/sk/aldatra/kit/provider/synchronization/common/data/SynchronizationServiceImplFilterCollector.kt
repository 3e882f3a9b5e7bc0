/*
 * Wraps a downstream collector and forwards every state except Stopped, so whoever consumes the
 * flow never sees the stopped state.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationServiceState

/**
 * Filters out the [SettingsSynchronizationServiceState.Stopped] state.
 */
internal class SynchronizationServiceImplFilterCollector(
    private val collector: FlowCollector<SettingsSynchronizationServiceState>,
) : FlowCollector<SettingsSynchronizationServiceState> {

    override suspend fun emit(value: SettingsSynchronizationServiceState) {
        // The check uses equals, so any value equal to Stopped is dropped, and other states pass
        // through unchanged and in order.
        if (value != SettingsSynchronizationServiceState.Stopped) {
            collector.emit(value)
        }
    }
}
