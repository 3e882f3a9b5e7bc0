/*
 * Compose previews of RuntimeAppManagementScreen, each wrapping the screen in PreviewTheme and
 * building a RuntimeAppManagementScreenUiState by hand. They cover three states: a filled
 * operation list, a loading state with no operations, and a reboot countdown dialog. No view model
 * or callbacks are involved, so these previews show layout only.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.appmanagement.presentation.CountDownUiState
import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

@Suppress("FunctionNaming")
@Preview
@Composable
private fun RuntimeAppManagementScreenPreview() {
    PreviewTheme {
        // The rows mix operation types and statuses, so one render shows install, update and
        // uninstall rows in both the waiting and processing styles.
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                appOperationList = listOf(
                    RuntimeAppOperationUiState(
                        appName = "FiskalPRO Mobile 1.10.2",
                        operationType = OperationType.INSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.WAITING,
                    ),
                    RuntimeAppOperationUiState(
                        appName = "FiskalPRO Manager 2.4.1",
                        operationType = OperationType.UPDATE,
                        operationStatus = RuntimeAppOperationStatusUiState.PROCESSING,
                    ),
                    RuntimeAppOperationUiState(
                        appName = "FiskalPRO eKasa 1.3.2",
                        operationType = OperationType.UNINSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.WAITING,
                    ),
                ),
            ),
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun RuntimeAppManagementScreenLoadingPreview() {
    PreviewTheme {
        // Loading is paired with an empty list, so no operation rows appear next to the loading
        // presentation.
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                isLoading = true,
                appOperationList = emptyList(),
            ),
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun RuntimeAppManagementScreenRebootCountDownPreview() {
    PreviewTheme {
        // Only the reboot dialog state is set here, so the operation list and the loading flag
        // fall back to the constructor defaults.
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                rebootDialogUiState = RebootDialogUiState.Shown.CountDown(
                    state = CountDownUiState(60, 27),
                ),
            ),
        )
    }
}
