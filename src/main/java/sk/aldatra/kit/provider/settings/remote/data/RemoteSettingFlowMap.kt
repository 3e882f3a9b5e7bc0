/*
 * Turns a flow of nullable setting entities into a flow of typed values for one key by routing
 * every upstream emission through RemoteSettingFlowMapCollector.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class RemoteSettingFlowMap(
    private val sourceFlow: Flow<RemoteSettingEntity?>,
    private val key: RemoteSettingKey,
    private val transform: (String) -> Any?
) : Flow<Any?> {
    /**
     * Each collect call subscribes to sourceFlow again and uses a new wrapper around the caller's
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        sourceFlow.collect(
            RemoteSettingFlowMapCollector(collector, key, transform)
        )
    }
}
