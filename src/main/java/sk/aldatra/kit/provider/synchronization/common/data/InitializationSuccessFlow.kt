package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.initialization.data.model.InitializationState

/**
 * Flow which is filtering the incoming [InitializationState] and emitting only [InitializationState.Success].
 *
 * @property source source flow of [InitializationState].
 */
internal class InitializationSuccessFlow(
    private val source: Flow<InitializationState>
) : Flow<InitializationState> {
    override suspend fun collect(collector: FlowCollector<InitializationState>) {
        // Each collect call starts a fresh collection of the source and wraps the given collector
        // in the Success filter.
        source.collect(InitializationSuccessCollector(collector))
    }
}
