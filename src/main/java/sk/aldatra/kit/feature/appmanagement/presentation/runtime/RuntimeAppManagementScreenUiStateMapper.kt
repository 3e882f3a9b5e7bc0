/*
 * Converts domain runtime operations into the rows the screen shows. Name and type are copied as
 * they are, and the domain status is collapsed into the smaller set of UI statuses.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation

fun List<SimpleRuntimeAppOperation>.toAppOperationUiStateList(): List<RuntimeAppOperationUiState> =
	map { it.toAppOperationUiState() }

fun SimpleRuntimeAppOperation.toAppOperationUiState(): RuntimeAppOperationUiState =
	RuntimeAppOperationUiState(
		appName = appName,
		operationType = type,
		operationStatus = status.toRuntimeAppOperationStatusUiState()
	)

fun Operation.Status.toRuntimeAppOperationStatusUiState(): RuntimeAppOperationStatusUiState =
	when (this) {
		// Prepared and postponed both map to WAITING, so the UI does not tell them apart.
		Operation.Status.PREPARED, Operation.Status.POSTPONED -> RuntimeAppOperationStatusUiState.WAITING
		Operation.Status.IN_PROGRESS -> RuntimeAppOperationStatusUiState.PROCESSING
		Operation.Status.SUCCESS -> RuntimeAppOperationStatusUiState.FINISHED
		Operation.Status.FAILED -> RuntimeAppOperationStatusUiState.FAILED
		else -> RuntimeAppOperationStatusUiState.INVALID
	}
