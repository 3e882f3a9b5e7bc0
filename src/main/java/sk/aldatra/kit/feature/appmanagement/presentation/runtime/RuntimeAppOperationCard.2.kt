/*
 * Renders one runtime app operation as a full-width card. It shows a header with the localized
 * operation type and the app name, then a caption picked from the operation's status, and a
 * spinner only while the status is PROCESSING. The card keeps no state of its own, so it redraws
 * from whatever RuntimeAppOperationUiState the caller passes. Two previews wrap it in
 * ExtendedMaterialTheme with a random app name, one waiting and one processing.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.tool.common.randomUUID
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
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.compose.stringResource

import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.appmanagement.presentation.component.AppOperationCardHeader
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.loading.IndeterminateCircularProgressIndicator
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
internal fun RuntimeAppOperationCard(
    operation: RuntimeAppOperationUiState,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(ExtendedMaterialTheme.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the text column at the start and pushes the optional spinner to
            // the trailing edge. Top alignment keeps the header level with the top of the spinner.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AppOperationCardHeader(
                        operationTypeCaption = stringResource(operation.operationType.localized),
                        title = operation.appName,
                    )
                    SmallSpacer()
                    // The when covers all five enum values with no else branch. Adding a status to
                    // RuntimeAppOperationStatusUiState therefore fails to compile until a caption
                    // is chosen here.
                    Text(
                        text = when (operation.operationStatus) {
                            RuntimeAppOperationStatusUiState.WAITING -> {
                                stringResource(id = R.string.app_management_operation_action_label_waiting_for_action)
                            }

                            RuntimeAppOperationStatusUiState.PROCESSING -> {
                                stringResource(id = R.string.app_management_operation_action_label_processing)
                            }

                            RuntimeAppOperationStatusUiState.FINISHED -> {
                                stringResource(id = R.string.app_management_operation_action_label_done)
                            }

                            // FAILED and INVALID share one error caption, so the card shows no
                            // difference between them.
                            RuntimeAppOperationStatusUiState.FAILED,
                            RuntimeAppOperationStatusUiState.INVALID,
                                -> {
                                stringResource(id = R.string.app_management_operation_action_label_process_error)
                            }
                        },
                        color = ExtendedMaterialTheme.colors.onSurface,
                        style = ExtendedMaterialTheme.typography.body2,
                    )
                }
                // Only PROCESSING adds the 48dp indicator. In every other state the row holds just
                // the text column, so the card's height follows the text alone.
                if (operation.operationStatus == RuntimeAppOperationStatusUiState.PROCESSING) {
                    IndeterminateCircularProgressIndicator(
                        size = 48.dp,
                        strokeWidth = 4.dp,
                    )
                }
            }
        }
    }
}

/**
 * Previews the WAITING caption without the spinner. appName comes from randomUUID, so the title
 * text differs between renders.
 */
@DefaultPreviews
@Composable
private fun RuntimeAppOperationCardPreview() {
    ExtendedMaterialTheme {
        RuntimeAppOperationCard(
            operation = RuntimeAppOperationUiState(
                operationType = OperationType.INSTALL,
                appName = randomUUID(),
                operationStatus = RuntimeAppOperationStatusUiState.WAITING,
            ),
        )
    }
}

/**
 * Previews the PROCESSING state, where the caption and the 48dp spinner appear together in the
 * row.
 */
@DefaultPreviews
@Composable
private fun RuntimeAppOperationCardPreviewProcessingWithErrorMessage() {
    ExtendedMaterialTheme {
        RuntimeAppOperationCard(
            operation = RuntimeAppOperationUiState(
                operationType = OperationType.INSTALL,
                appName = randomUUID(),
                operationStatus = RuntimeAppOperationStatusUiState.PROCESSING,
            ),
        )
    }
}
