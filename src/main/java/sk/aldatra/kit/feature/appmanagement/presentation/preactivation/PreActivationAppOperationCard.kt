/*
 * Renders one pre-activation app operation as a full-width card. The left side shows a header
 * built from the localized operation type and the title, with a one-line status below it. The
 * right side shows a progress indicator while work is running. The nested Progress state of the
 * given PreActivationAppOperationUiState picks the status text, its color and the indicator, so
 * the card is drawn entirely from that single state. Two previews render it idle and processing.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.compose.stringResource

import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.appmanagement.presentation.component.AppOperationCardHeader
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.loading.IndeterminateCircularProgressIndicator
import sk.aldatra.kit.feature.common.presentation.components.loading.PercentageCircularProgressIndicator
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun PreActivationAppOperationCard(
    operation: PreActivationAppOperationUiState,
) {
    val customTheme = ExtendedMaterialTheme.colors
    // Copied into a local val so each when branch can smart-cast it, which is what allows reading
    // progress.errorMessage and progress.percentage below.
    val progress = operation.progress
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier.padding(
                ExtendedMaterialTheme.spacing.medium,
            ),
        ) {
            // SpaceBetween pins the text column to the start and any indicator to the end. Top
            // alignment keeps the header at the top when the 48dp spinner is taller than the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column {
                    AppOperationCardHeader(
                        stringResource(operation.operationType.localized),
                        operation.title,
                    )
                    SmallSpacer()
                    // The outer when picks the phase (download, operation or clean) and the inner
                    // one picks the state within it. Every Idle variant maps to the same waiting
                    // label. Only Operation.Failure shows a message carried by the state itself;
                    // the other failures use fixed strings. Because the when is used as a value
                    // without else, every Progress subtype must be matched, so adding one fails
                    // compilation until it gets a label here.
                    val statusText = when (progress) {
                        is Progress.Idle -> stringResource(R.string.app_management_operation_action_label_waiting_for_action)
                        is Progress.Download ->
                            when (progress) {
                                is Progress.Download.Idle -> stringResource(R.string.app_management_operation_action_label_waiting_for_action)
                                is Progress.Download.Downloading -> stringResource(R.string.app_management_operation_action_label_downloading)
                                is Progress.Download.Success -> stringResource(R.string.app_management_operation_action_label_downloaded)
                                is Progress.Download.Failure -> stringResource(R.string.app_management_operation_action_label_download_error)
                            }
                        is Progress.Operation ->
                            when (progress) {
                                is Progress.Operation.Idle -> stringResource(R.string.app_management_operation_action_label_waiting_for_action)
                                is Progress.Operation.Processing -> stringResource(R.string.app_management_operation_action_label_processing)
                                is Progress.Operation.Success -> stringResource(R.string.app_management_operation_action_label_done)
                                is Progress.Operation.Failure -> progress.errorMessage.getText()
                            }
                        is Progress.Clean ->
                            when (progress) {
                                is Progress.Clean.Idle -> stringResource(R.string.app_management_operation_action_label_waiting_for_action)
                                is Progress.Clean.Cleaning -> stringResource(R.string.app_management_operation_action_label_cleaning)
                                is Progress.Clean.Success -> stringResource(R.string.app_management_operation_action_label_done)
                                is Progress.Clean.Failure -> stringResource(R.string.app_management_operation_action_label_cleaning_error)
                            }
                    }
                    // Only the three Failure subtypes get the error color, and every other state
                    // uses onSurface. For example, Progress.Clean.Failure shows the cleaning-error
                    // label in the error color.
                    Text(
                        text = statusText,
                        color = when (progress) {
                            is Progress.Download.Failure,
                            is Progress.Operation.Failure,
                            is Progress.Clean.Failure,
                            -> customTheme.error

                            else -> customTheme.onSurface
                        },
                        style = ExtendedMaterialTheme.typography.body2,
                    )
                }
                // Only Downloading shows a determinate indicator fed by its percentage. Processing
                // and Cleaning spin indefinitely. Because of the else branch, idle, success,
                // failure and any future state add nothing to the row, so the text column is
                // alone.
                when (progress) {
                    is Progress.Download.Downloading -> {
                        PercentageCircularProgressIndicator(percentage = progress.percentage)
                    }

                    is Progress.Operation.Processing,
                    is Progress.Clean.Cleaning,
                    -> {
                        IndeterminateCircularProgressIndicator(
                            size = 48.dp,
                            strokeWidth = 4.dp,
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreActivationAppOperationCardPreview() {
    // Wrapped in ExtendedMaterialTheme because the card reads its colors, spacing and typography
    // from that theme.
    ExtendedMaterialTheme {
        // Idle state: shows the waiting label in onSurface with no indicator.
        PreActivationAppOperationCard(
            operation = PreActivationAppOperationUiState(
                operationType = OperationType.INSTALL,
                title = "Sample App",
                progress = Progress.Idle,
            ),
        )
    }
}

@Preview
@Composable
private fun PreActivationAppOperationCardPreviewProcessingWithErrorMessage() {
    ExtendedMaterialTheme {
        // Processing state: shows the processing label in onSurface with the 48dp indeterminate
        // spinner at the end of the row and no error text.
        PreActivationAppOperationCard(
            operation = PreActivationAppOperationUiState(
                operationType = OperationType.INSTALL,
                title = "Sample App",
                progress = Progress.Operation.Processing,
            ),
        )
    }
}
