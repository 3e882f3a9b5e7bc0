/*
 * Sealed UI state contract; each implementation reports through done whether it has finished.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

internal sealed interface ProgressUiState {
    val done: Boolean
}
