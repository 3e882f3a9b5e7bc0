package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState

/**
 * onFinishActivityTriggered is a one-way signal. Nothing here sets it back to false.
 */
data class RuntimeAppManagementScreenUiState(
	val isLoading: Boolean = false,
	val criticalError: Boolean = false, // show in the UI case where something failed and we cant continue
	val appOperationList: List<RuntimeAppOperationUiState> = listOf(),
	val postponeDialogUiState: PostponeDialogUiState = PostponeDialogUiState(),
	val rebootDialogUiState: RebootDialogUiState = RebootDialogUiState.Hidden,
	val onFinishActivityTriggered: Boolean = false
)
