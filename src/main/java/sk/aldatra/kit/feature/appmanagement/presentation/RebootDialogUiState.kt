/*
 * Models reboot dialog visibility: hidden, or shown either as a countdown carrying its progress,
 * or as informational.
 */
package sk.aldatra.kit.feature.appmanagement.presentation

sealed interface RebootDialogUiState {

    data object Hidden : RebootDialogUiState

    sealed interface Shown : RebootDialogUiState {
        data class CountDown(
            val state: CountDownUiState = CountDownUiState(),
        ) : Shown

        data object Informational : Shown
    }
}
