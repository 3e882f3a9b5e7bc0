/*
 * State for the postpone dialog: whether it shows, whether postpone is enabled, and its countdown.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import sk.aldatra.kit.feature.appmanagement.presentation.CountDownUiState

data class PostponeDialogUiState(
    val isVisible: Boolean = false,
    val isPostponeEnabled: Boolean = true,
    val countDownUiState: CountDownUiState = CountDownUiState()
)
