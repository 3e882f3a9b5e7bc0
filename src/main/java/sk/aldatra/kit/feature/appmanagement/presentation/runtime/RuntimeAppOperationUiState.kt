/*
 * Bundles an app name with an operation type and its status; data class gives equality and copy.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

data class RuntimeAppOperationUiState(
    val appName: String,
    val operationType: OperationType,
    val operationStatus: RuntimeAppOperationStatusUiState,
)
