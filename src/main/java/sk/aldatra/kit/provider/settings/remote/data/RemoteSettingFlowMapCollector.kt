package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Forwards exactly one value downstream for each upstream entity; exceptions thrown by transform
 * reach the collecting caller.
 */
internal class RemoteSettingFlowMapCollector(
    private val collector: FlowCollector<Any?>,
    private val key: RemoteSettingKey,
    private val transform: (String) -> Any?
) : FlowCollector<RemoteSettingEntity?> {
    override suspend fun emit(value: RemoteSettingEntity?) {
        // A missing entity or a null transform result falls back to the key's default
        collector.emit(
            value?.let { transform(it.value_) } ?: key.default
        )
    }
}
