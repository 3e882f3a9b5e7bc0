/*
 * Runs as a WorkManager coroutine job that downloads each pending file reported by the app
 * management repository and records progress as local file and operation statuses. Dependencies
 * are pulled from a Hilt entry point, and each file's download flow is collected to completion
 * before the next file starts. Normal completion reschedules the app operation check and reports
 * success, while any thrown exception makes WorkManager retry the whole run.
 */
package sk.aldatra.kit.provider.appmanagement.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.common.di.NotificationRepositoryProvider
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase
import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.tool.common.isAtLeastQ
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * A worker for handling of downloadable files' logic in a reliable background task.
 */
class FileDownloadWorker(
    context: Context, workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * The logger is created on first use, so a run that never logs never builds it.
     */
    private val log by lazy { Logging("FileDownloadWorker") }

    /**
     * Builds the notification shown while the work runs in the foreground, looking up the
     * repository from the application context on each call rather than through the Hilt entry
     * point used in doWork.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationRepository = NotificationRepositoryProvider.getInstance(applicationContext)
        val notification = notificationRepository.createNotification(
            notificationConfig = getDownloadAppPackagesNotificationConfig(),
        )
        // The notification id is fixed, so repeated calls reuse one notification slot instead of
        // stacking new ones.
        return ForegroundInfo(
            DOWNLOAD_APP_PACKAGES_NOTIFICATION_ID,
            notification,
        )
    }

    override suspend fun doWork(): Result {
        return try {
            log { Event.Info.All("doWork()") }

            // Promotes the work to foreground only when isAtLeastQ() returns false; otherwise
            // doWork never calls setForeground itself.
            if (!isAtLeastQ()) {
                setForeground(getForegroundInfo())
            }

            // Resolves dependencies from the singleton Hilt graph, since the worker's constructor
            // receives only the context and parameters.
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                FileDownloadWorkerEntryPoint::class.java
            )

            val appManagementRepository = entryPoint.appManagementRepository

            val downloadableFileResources = appManagementRepository.getDownloadableFileResources()
            // Any non-success result of the lookup becomes null here.
            val filesToDownload = downloadableFileResources.successOrNull()

            // With nothing to download, the next check is still rescheduled and the run counts as
            // success, so WorkManager does not retry it.
            if (filesToDownload == null) {
                log { Event.Info.Verbose("Files to download are not available.") }
                entryPoint.rescheduleAppOperationCheckUseCase()
                return Result.success()
            }

            val downloadAppPackageUseCase = entryPoint.downloadAppPackageUseCase
            val sendRuntimeOperationStatusUseCase = entryPoint.sendRuntimeOperationStatusUseCase

            // Because collect suspends until each download flow completes, files are downloaded
            // one at a time in list order.
            filesToDownload.forEach { downloadableFileResource ->

                val downloadIdentifier = downloadableFileResource.fileName
                val url = downloadableFileResource.url

                downloadAppPackageUseCase(downloadIdentifier, url)
                    .collect { downloadState ->
                        when (downloadState) {
                            is Resource.Loading -> {
                                log {
                                    Event.Info.Verbose("Preparing to download app package $downloadIdentifier.")
                                }
                            }

                            is Resource.Success -> {
                                when (val downloadFileToStorageState = downloadState.data) {
                                    is DownloadFileToStorageUseCase.DownloadState.Downloading -> {
                                        // Runs on every Downloading emission, so the same
                                        // DOWNLOADING status may be written many times for one
                                        // file.
                                        appManagementRepository.updateFileStatus(
                                            fileId = downloadableFileResource.fileId,
                                            status = File.Status.DOWNLOADING,
                                        )
                                    }

                                    DownloadFileToStorageUseCase.DownloadState.Downloaded -> {
                                        // Marks the file DOWNLOADED and its owning operation
                                        // PREPARED in a single repository call.
                                        appManagementRepository.updateFileStatusAndOperationStatus(
                                            operationId = downloadableFileResource.operationId,
                                            fileId = downloadableFileResource.fileId,
                                            fileStatus = File.Status.DOWNLOADED,
                                            operationStatus = Operation.Status.PREPARED,
                                        )
                                    }
                                }
                            }

                            is Resource.Failure -> {
                                // The remote task and version ids come back as a pair; if the
                                // lookup yields null, no remote report is sent, but the file is
                                // still marked failed below.
                                appManagementRepository.getAppOperationRemoteIdentifiersById(
                                    operationId = downloadableFileResource.operationId,
                                )?.let {
                                    sendRuntimeOperationStatusUseCase(
                                        remoteTaskId = it.first,
                                        remoteVersionId = it.second,
                                        status = Operation.Status.FAILED,
                                        failureMessage = downloadState.type.toString(),
                                    )
                                }

                                // The failure is recorded locally and the loop moves on, so one
                                // failed file neither stops the others nor makes the worker retry.
                                appManagementRepository.updateFileStatus(
                                    fileId = downloadableFileResource.fileId,
                                    status = File.Status.DOWNLOAD_FAILED,
                                )
                            }
                        }
                    }
            }

            // Reached only after every file's flow has finished, whatever each file's outcome.
            entryPoint.rescheduleAppOperationCheckUseCase()

            return Result.success()

        } catch (exception: Exception) {
            // Exceptions from setup, repository calls or rescheduling all land here, and the retry
            // reprocesses the whole list, including files already handled.
            log { Event.Error.Critical(exception, "Failed executing of app operation check.") }
            Result.retry()
        }
    }
}
