/*
 * Runs as a WorkManager job that fetches the validated runtime app operations and reconciles each
 * one with the local app management repository. Valid operations are stored under one group id
 * taken per run. Invalid operations are reported remotely as failed, except when the same version
 * is already installed or the app is already uninstalled. Operations whose remote file is
 * unavailable are also stored and marked pending. The worker then schedules either file downloads
 * or the next check, depending on whether downloads are pending.
 */
package sk.aldatra.kit.provider.appmanagement.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class AppOperationCheckWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private val log by lazy { Logging("AppOperationCheckWorker") }

    override suspend fun doWork(): Result {
        return try {
            log { Event.Info.All("doWork()") }
            // The worker takes only a context and parameters, so its dependencies are looked up
            // from the application's Hilt entry point on every run.
            val entryPoint = EntryPointAccessors.fromApplication<AutomaticApplicationOperationCheckWorkerEntryPoint>(
                context = applicationContext
            )

            val validatedOperationsResult = entryPoint.getValidatedRuntimeAppOperationsUseCase()
            val validatedOperations = validatedOperationsResult.successOrNull()
                ?: run {
                    log { Event.Info.Verbose("Obtaining of runtime app operations failed.") }
                    return Result.retry()
                }
            val appManagementRepository = entryPoint.appManagementRepository
            val sendRuntimeOperationStatusUseCase = entryPoint.sendRuntimeOperationStatusUseCase

            // Every operation stored during this run shares this single group id.
            val groupId = appManagementRepository.getNextGroupId()
            validatedOperations.forEach { validationResult ->
                val runtimeOperation = validationResult.operation as RuntimeAppOperation

                // The cast above assumes each result wraps a RuntimeAppOperation; any other type
                // throws and ends the work as failure.
                when (validationResult.status) {
                    ValidationStatus.Valid -> {
                        appManagementRepository.createOrUpdateAppOperation(
                            groupId = groupId,
                            runtimeAppOperation = runtimeOperation
                        )
                    }

                    is ValidationStatus.Invalid -> {
                        // An unavailable remote file passes this check, so it is reported remotely
                        // as FAILED and still kept locally as PENDING below.
                        if (validationResult.status !is ValidationStatus.Invalid.SameVersionAlreadyInstalled &&
                            validationResult.status !is ValidationStatus.Invalid.AppAlreadyUninstalled
                        ) {
                            sendRuntimeOperationStatusUseCase(
                                remoteTaskId = runtimeOperation.taskId,
                                remoteVersionId = runtimeOperation.versionId,
                                status = Operation.Status.FAILED,
                                failureMessage = validationResult.status.message
                            )
                        }

                        // Unavailable remote file: keep the operation pending so it is retried later
                        if (validationResult.status is ValidationStatus.Invalid.AppRemoteFileIsNotAvailable) {
                            // The id returned here is the stored row whose status is then
                            // overwritten.
                            val operationId = appManagementRepository.createOrUpdateAppOperation(
                                groupId = groupId,
                                runtimeAppOperation = runtimeOperation
                            )
                            appManagementRepository.updateOperationStatus(
                                operationId = operationId,
                                status = Operation.Status.PENDING,
                                message = (validationResult.status as ValidationStatus.Invalid).message
                            )
                        }
                    }
                }
            }

            // Pending downloads take priority; the next check is scheduled only when none remain.
            if (appManagementRepository.hasPendingDownloads()) {
                entryPoint.rescheduleAppOperationFilesDownloadUseCase()
            } else {
                entryPoint.rescheduleAppOperationCheckUseCase()
            }
            log { Event.Info.Verbose("Runtime app operations checked.") }
            Result.success()
        } catch (e: Exception) {
            // Any exception ends this run with failure rather than retry.
            log { Event.Error.Critical(e, "Failed executing of app operation check.") }
            Result.failure()
        }
    }
}
