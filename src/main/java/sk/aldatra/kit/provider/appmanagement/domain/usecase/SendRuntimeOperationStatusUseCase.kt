/*
 * Sends the final status of a remote task's app version to AppOperationRepository as a
 * RuntimeAppOperationResult. Only SUCCESS and FAILED statuses get through. Any other status is
 * logged as critical and nothing is sent. When a status passes, it is converted to the result's
 * own status type before the repository is called.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperationResult
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SendRuntimeOperationStatusUseCase(
    private val appOperationRepository: AppOperationRepository,
) {

    private val log by lazy { Logging("SendRuntimeOperationStatusUseCase") }

    suspend operator fun invoke(
        remoteTaskId: Int,
        remoteVersionId: Int,
        status: Operation.Status,
        failureMessage: String?,
    ) {
        // A status such as IN_PROGRESS fails this check, so the call returns early without
        // touching the repository.
        if (!status.canBeSynchronized()) {
            log {
                Event.Info.Critical("Operation status cannot be synchronized: $status")
            }
            return
        }

        // The remote task and version ids go in unchanged, and failureMessage is passed through as
        // given, even when the status is SUCCESS.
        val result = RuntimeAppOperationResult(
            taskId = remoteTaskId,
            versionId = remoteVersionId,
            status = status.toRuntimeAppOperationResultStatus(),
            message = failureMessage,
        )
        appOperationRepository.setRuntimeOperationStatus(result)
    }

    private fun Operation.Status.canBeSynchronized(): Boolean =
        this == Operation.Status.SUCCESS || this == Operation.Status.FAILED

    /**
     * SUCCESS becomes OK and FAILED stays FAILED, while any other value falls through to
     * WAITING_FOR_UPDATE.
     */
    private fun Operation.Status.toRuntimeAppOperationResultStatus(): RuntimeAppOperationResult.Status =
        when (this) {
            Operation.Status.SUCCESS -> RuntimeAppOperationResult.Status.OK
            Operation.Status.FAILED -> RuntimeAppOperationResult.Status.FAILED
            else -> RuntimeAppOperationResult.Status.WAITING_FOR_UPDATE
        }
}
