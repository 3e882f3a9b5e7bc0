/*
 * Finalizes finished app operations: each SUCCESS or FAILED one is reported through the runtime
 * status use case, then marked COMPLETED locally with the same failure message. Operations are
 * handled one at a time in order, with the report sent before the update.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CompleteAppOperationsUseCase(
    private val appManagementRepository: AppManagementRepository,
    private val sendRuntimeOperationStatusUseCase: SendRuntimeOperationStatusUseCase
) {

    private val log by lazy { Logging("CompleteAppOperationsUseCase") }

    suspend operator fun invoke() {
        log { Event.Info.Verbose("Completing app operations.") }

        // Requests only SUCCESS and FAILED operations; the COMPLETED status written below is not
        // among them.
        appManagementRepository.getAppOperationsByStatus(
            status = arrayOf(Operation.Status.SUCCESS, Operation.Status.FAILED)
        ).forEach { appOperation ->
            // Successful operations report no message; failed ones fall back to a general failure.
            val failureMessage = when (appOperation.status) {
                Operation.Status.SUCCESS -> null

                Operation.Status.FAILED ->
                    appOperation.failureMessage ?: FailureType.General().toString()

                else -> {
                    // Any other status is logged and that operation is skipped without reporting
                    // or updating, so it stays as it is.
                    log { Event.Info.Critical("Unexpected operation status: ${appOperation.status}") }
                    return@forEach
                }
            }

            // Reported before the local update; if this call throws, the loop stops and the
            // operation keeps its finished status.
            sendRuntimeOperationStatusUseCase(
                remoteTaskId = appOperation.remoteTaskId,
                remoteVersionId = appOperation.remoteVersionId,
                status = appOperation.status,
                failureMessage = failureMessage,
            )
            appManagementRepository.updateOperationStatus(
                operationId = appOperation.id,
                status = Operation.Status.COMPLETED,
                message = failureMessage,
            )

            log { Event.Info.Verbose("App operation completed: ${appOperation.id}") }
        }
    }
}
