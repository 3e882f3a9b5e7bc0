/*
 * Renders the runtime app-management screen entirely from one RuntimeAppManagementScreenUiState:
 * an optional reboot dialog and an optional postpone dialog, then a column with a header and a
 * list of operation cards. The screen keeps no state of its own. Dialog actions go out through the
 * callbacks, so the caller owns the state and recomposes the screen with a new value. The previews
 * feed it fixed states for the populated, loading and reboot-dialog cases.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.appmanagement.presentation.CountDownUiState
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState
import sk.aldatra.kit.feature.appmanagement.presentation.component.AppManagementScreenHeader
import sk.aldatra.kit.feature.appmanagement.presentation.component.RebootDialog
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * The callbacks default to no-ops so previews can build the screen from a state alone; a real
 * caller must pass them, or the dialog buttons do nothing.
 */
@Composable
internal fun RuntimeAppManagementScreen(
    state: RuntimeAppManagementScreenUiState,
    onRebootDialogClick: () -> Unit = {},
    onPostpone: () -> Unit = {},
    onRunNow: () -> Unit = {},
) {
    // Copying the property into a local lets the is check below smart-cast it to Shown, which is
    // the type RebootDialog takes.
    val rebootDialogUiState = state.rebootDialogUiState
    // Any other state, such as Hidden, draws no reboot dialog at all.
    if (rebootDialogUiState is RebootDialogUiState.Shown) {
        RebootDialog(
            rebootDialogUiState = rebootDialogUiState,
            onClick = onRebootDialogClick,
        )
    }

    val postponeDialogUiState = state.postponeDialogUiState
    // Visibility and the postpone button's enablement are separate flags, so the dialog can be on
    // screen with only the run-now action usable.
    if (postponeDialogUiState.isVisible) {
        // Both times are read from the same countDownUiState and passed on unchanged; this screen
        // does no arithmetic on them.
        PostponeDialog(
            onPostpone = onPostpone,
            onRunNow = onRunNow,
            postponeButtonEnabled = postponeDialogUiState.isPostponeEnabled,
            totalTime = postponeDialogUiState.countDownUiState.totalTime,
            remainingTime = postponeDialogUiState.countDownUiState.remainingTime,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ExtendedMaterialTheme.spacing.medium)
    ) {
        // The header is drawn whatever the list holds, so the loading flag can still be shown
        // while there are no operations yet.
        AppManagementScreenHeader(isLoading = state.isLoading)

        SmallSpacer()

        // An empty list skips the LazyColumn entirely, leaving only the header and spacer.
        if (state.appOperationList.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = ExtendedMaterialTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small)
            ) {
                // No keys are given, so Compose tracks each card by its position in the list, not
                // by its app.
                items(state.appOperationList) {
                    RuntimeAppOperationCard(it)
                }
            }
        }
    }
}

/**
 * The four entries cover finished, failed, processing and waiting states; the first, longer app
 * name shows how an oversized name lays out.
 */
@Preview(name = "default")
@Composable
private fun AppManagementScreenDefaultPreview() {
    ExtendedMaterialTheme {
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                rebootDialogUiState = RebootDialogUiState.Hidden,
                appOperationList = listOf(
                    RuntimeAppOperationUiState(
                        appName = "Sample Package 1 Sample Package 1 Sample Package 1",
                        operationType = OperationType.INSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.FINISHED
                    ),
                    RuntimeAppOperationUiState(
                        appName = "Sample Package 2",
                        operationType = OperationType.INSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.FAILED
                    ),
                    RuntimeAppOperationUiState(
                        appName = "Sample Package 3",
                        operationType = OperationType.INSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.PROCESSING
                    ),
                    RuntimeAppOperationUiState(
                        appName = "Sample Package 4",
                        operationType = OperationType.INSTALL,
                        operationStatus = RuntimeAppOperationStatusUiState.WAITING
                    ),
                ),
                isLoading = false
            )
        )
    }
}

/**
 * An empty list with isLoading true shows the header alone in its loading form.
 */
@Preview(name = "loading")
@Composable
private fun RuntimeAppManagementScreenLoadingPreview() {
    ExtendedMaterialTheme {
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                rebootDialogUiState = RebootDialogUiState.Hidden,
                appOperationList = listOf(),
                isLoading = true
            )
        )
    }
}

/**
 * The postpone dialog and the operation list take their defaults from the state class; totalTime
 * and remainingTime are both 10, so the reboot countdown is shown at its start.
 */
@Preview(name = "reboot dialog")
@Composable
private fun RuntimeAppManagementScreenRebootDialogPreview() {
    ExtendedMaterialTheme {
        RuntimeAppManagementScreen(
            state = RuntimeAppManagementScreenUiState(
                rebootDialogUiState = RebootDialogUiState.Shown.CountDown(
                    state = CountDownUiState(
                        totalTime = 10,
                        remainingTime = 10
                    )
                ),
                isLoading = false
            )
        )
    }
}
