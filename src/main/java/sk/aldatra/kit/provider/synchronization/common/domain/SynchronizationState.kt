/*
 * The possible synchronization states, where only InProgress carries data: a progress value that
 * defaults to zero.
 */
package sk.aldatra.kit.provider.synchronization.common.domain

sealed interface SynchronizationState {
    object Idle : SynchronizationState

    object Success : SynchronizationState

    object Failure : SynchronizationState

    data class InProgress(
        val progress: Float = 0f,
    ) : SynchronizationState
}
