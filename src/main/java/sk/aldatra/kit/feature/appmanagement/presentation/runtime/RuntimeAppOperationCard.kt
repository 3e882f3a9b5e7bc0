/*
 * Compose previews of a single RuntimeAppOperationCard inside PreviewTheme. One shows a waiting
 * install and one shows a processing update, so the two status renderings can be compared side by
 * side without building the whole screen.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

@Suppress("FunctionNaming")
@Preview
@Composable
private fun RuntimeAppOperationCardPreview() {
    PreviewTheme {
        RuntimeAppOperationCard(
            runtimeApp = RuntimeAppOperationUiState(
                appName = "FiskalPRO Mobile 1.10.2",
                operationType = OperationType.INSTALL,
                operationStatus = RuntimeAppOperationStatusUiState.WAITING,
            ),
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun RuntimeAppOperationCardProcessingPreview() {
    PreviewTheme {
        // Pairs the processing status with an update operation, matching the second row of the
        // screen preview.
        RuntimeAppOperationCard(
            runtimeApp = RuntimeAppOperationUiState(
                appName = "FiskalPRO Manager 2.4.1",
                operationType = OperationType.UPDATE,
                operationStatus = RuntimeAppOperationStatusUiState.PROCESSING,
            ),
        )
    }
}
