/*
 * States a code list synchronization run reports: in progress with a progress value (default 0),
 * success, or failure.
 */
package sk.aldatra.kit.provider.synchronization.codelists.domain

sealed interface CodeListsSynchronizationState {
    data class InProgress(val progress: Float = 0f) : CodeListsSynchronizationState
    object Success : CodeListsSynchronizationState
    object Failure : CodeListsSynchronizationState
}
