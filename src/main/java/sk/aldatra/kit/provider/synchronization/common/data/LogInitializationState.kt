package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.provider.initialization.data.model.InitializationState

/**
 * Logging of a received [InitializationState].
 *
 * @param state initialization state to log.
 */
internal fun SynchronizationServiceImpl.logInitializationState(
    state: InitializationState
) {
    // This hands over the object, so the state is formatted only if invoke runs.
    log(InitializationStateEventMessage(state))
}
