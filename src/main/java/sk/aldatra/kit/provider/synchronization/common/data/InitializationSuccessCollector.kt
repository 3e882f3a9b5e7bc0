package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.initialization.data.model.InitializationState

/**
 * Flow collector for the [InitializationState].
 *
 * @property downstream target collector for the filtered [InitializationState].
 */
internal class InitializationSuccessCollector(
    private val downstream: FlowCollector<InitializationState>
) : FlowCollector<InitializationState> {
    override suspend fun emit(value: InitializationState) {
        // Any state other than Success is dropped here, so downstream only ever receives Success
        // values.
        if (value is InitializationState.Success) downstream.emit(value)
    }
}
