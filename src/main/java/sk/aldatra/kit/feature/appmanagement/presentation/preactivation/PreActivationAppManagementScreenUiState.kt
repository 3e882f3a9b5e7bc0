/*
 * Immutable snapshot that the view model produces and the screen renders.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState

/**
 * With all defaults the screen is idle and error-free, has no operations, and keeps the reboot
 * dialog hidden.
 */
data class PreActivationAppManagementScreenUiState(
    // UI Controls
    val isLoading: Boolean = false,
    val criticalError: Boolean = false,
    val appOperationList: List<PreActivationAppOperationUiState> = emptyList(),

    // Dialog and action states
    val rebootDialogUiState: RebootDialogUiState = RebootDialogUiState.Hidden,

    // Navigation triggers
    val onFinishActivityTriggered: Boolean = false,
)
