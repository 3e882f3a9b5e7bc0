/*
 * Renders the pre-activation app management screen from a single immutable UI state and reports
 * only one event, a click in the reboot dialog, back to the caller. The main composable draws the
 * reboot dialog when its state is Shown, and then a padded column that holds the header, an
 * optional critical error label and a lazy list of operation cards. The previews below build fixed
 * states to show the loading, error and reboot dialog cases in the design tool.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.collections.immutable.persistentListOf

import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState
import sk.aldatra.kit.feature.appmanagement.presentation.component.AppManagementScreenHeader
import sk.aldatra.kit.feature.appmanagement.presentation.component.RebootDialog
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

/**
 * The screen keeps no state of its own and is recomposed from the state it is given.
 * onRebootDialogClick defaults to a no-op, which lets the previews call it with only a state.
 */
@Composable
internal fun PreActivationAppManagementScreen(
    state: PreActivationAppManagementScreenUiState,
    onRebootDialogClick: () -> Unit = {},
) {
    // Only the Shown variants put a dialog on screen, and any other value draws nothing here. The
    // is-check also lets the property be passed on as the narrower Shown type.
    if (state.rebootDialogUiState is RebootDialogUiState.Shown) {
        RebootDialog(
            rebootDialogUiState = state.rebootDialogUiState,
            onClick = onRebootDialogClick
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ExtendedMaterialTheme.spacing.medium)
    ) {

        // The header gets only the loading flag, so the loading indicator is handled inside it and
        // not in this column.
        AppManagementScreenHeader(isLoading = state.isLoading)

        SmallSpacer()

        // The error label is drawn as well as the operation list, not in place of it. If both
        // criticalError and appOperationList have content, the label appears above the cards.
        if (state.criticalError) {
            Text(
                text = stringResource(id = R.string.app_management_text_critical_error_label),
                style = ExtendedMaterialTheme.typography.h6,
                color = ExtendedMaterialTheme.colors.error,
            )
            SmallSpacer()
        }

        // With an empty list the LazyColumn is skipped, so its vertical content padding adds no
        // blank space under the header.
        if (state.appOperationList.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = ExtendedMaterialTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small)
            ) {
                // Each list element becomes one card, in list order. Equal entries are not merged,
                // so the default preview's two identical items show as two cards.
                items(state.appOperationList) {
                    PreActivationAppOperationCard(operation = it)
                }
            }
        }
    }
}

/**
 * Shows two entries together with the error label.
 */
@Preview
@Suppress("unused")
@Composable
private fun PreActivationAppManagementScreenDefaultPreview() {
    ExtendedMaterialTheme {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                isLoading = false,
                appOperationList = persistentListOf(
                    PreActivationAppOperationUiState(
                        title = "Example App 1.0",
                        operationType = OperationType.INSTALL,
                    ),
                    PreActivationAppOperationUiState(
                        title = "Example App 1.0",
                        operationType = OperationType.INSTALL,
                    ),
                ),
                criticalError = true,
            )
        )
    }
}

/**
 * Covers the loading header with one card and no error label.
 */
@Preview
@Suppress("unused")
@Composable
private fun PreActivationAppManagementScreenLoadingPreview() {
    ExtendedMaterialTheme {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                isLoading = true,
                appOperationList = persistentListOf(
                    PreActivationAppOperationUiState(
                        title = "Example App 1.0",
                        operationType = OperationType.INSTALL,
                    ),
                ),
                criticalError = false,
            )
        )
    }
}

/**
 * Turns on both the loading flag and criticalError, so the header's loading state and the error
 * label show together.
 */
@Preview
@Suppress("unused")
@Composable
private fun PreActivationAppManagementScreenErrorPreview() {
    ExtendedMaterialTheme {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                isLoading = true,
                appOperationList = persistentListOf(
                    PreActivationAppOperationUiState(
                        title = "Example App 1.0",
                        operationType = OperationType.INSTALL,
                    ),
                ),
                criticalError = true,
            )
        )
    }
}

/**
 * Uses the Informational Shown variant, so the dialog is drawn over the loading screen; the click
 * does nothing because the callback is left at its default.
 */
@Preview
@Suppress("unused")
@Composable
private fun PreActivationAppManagementScreenRebootDialogPreview() {
    ExtendedMaterialTheme {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                isLoading = true,
                appOperationList = persistentListOf(
                    PreActivationAppOperationUiState(
                        title = "Example App 1.0",
                        operationType = OperationType.INSTALL,
                    ),
                ),
                criticalError = false,
                rebootDialogUiState = RebootDialogUiState.Shown.Informational
            )
        )
    }
}
