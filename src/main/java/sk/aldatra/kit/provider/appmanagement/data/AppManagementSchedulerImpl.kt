/*
 * Schedules and cancels two kinds of WorkManager background jobs: a delayed app operation check
 * and a file download. Each scheduling method builds a one-time request with constraints, enqueues
 * it and logs before and after. Cancellation finds requests by the tag added when scheduling, so
 * the tags and the cancel methods must stay in step. Checks are enqueued independently, while
 * downloads share one unique work name and run in sequence.
 */
package sk.aldatra.kit.provider.appmanagement.data

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

private const val APP_OPERATION_CHECK_WORKER_TAG = "AppOperationCheckWorker"
/**
 * The download tag is the only one of the three constants visible outside this file, and
 * cancelFileDownload relies on it.
 */
const val APP_OPERATION_DOWNLOAD_WORKER_TAG = "AppOperationDownloadWorker"
/**
 * This is the unique work name that queues downloads one after another, not a tag, so cancelling
 * by it as a tag would match nothing.
 */
private const val APP_MANAGEMENT_DOWNLOADER_WORK_TAG = "AppManagementDownloaderWork"

internal class AppManagementSchedulerImpl(
    private val workManager: WorkManager
) : AppManagementScheduler {

    /**
     * The logger is created on the first log call.
     */
    private val log by lazy {
        Logging("AppManagementSchedulerImpl")
    }

    /**
     * With a delay of 15 MINUTES, the check runs no earlier than 15 minutes after this call, and
     * only once a network is connected.
     */
    override fun scheduleAppOperationCheck(initialDelay: AppOperationCheckInitialDelay) {
        log {
            Event.Info.All(
                message = "Scheduling app operation check after ${initialDelay.delay} ${initialDelay.timeUnit}."
            )
        }
        val workRequest =
            OneTimeWorkRequestBuilder<AppOperationCheckWorker>()
                .addTag(APP_OPERATION_CHECK_WORKER_TAG)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInitialDelay(
                    initialDelay.delay,
                    initialDelay.timeUnit
                )
                .build()
        // Plain enqueue has no uniqueness, so repeated calls leave several pending checks, all
        // removed together by cancelAppOperationCheck.
        workManager.enqueue(workRequest)
        log {
            Event.Info.All(
                message = "App operation check scheduled."
            )
        }
    }

    override fun scheduleFileDownload() {
        log {
            Event.Info.All(
                message = "Scheduling file download."
            )
        }
        // There is no initial delay, so the download may start as soon as network and storage
        // allow.
        val workRequest =
            OneTimeWorkRequestBuilder<FileDownloadWorker>()
                .addTag(APP_OPERATION_DOWNLOAD_WORKER_TAG)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresStorageNotLow(true)
                        .build()
                )
                .build()

        // APPEND_OR_REPLACE chains this request after any unfinished work under the same unique name, so
        // downloads run one after another. If the earlier request failed or was cancelled, a new
        // chain is started instead of appending to it.
        workManager.enqueueUniqueWork(
            APP_MANAGEMENT_DOWNLOADER_WORK_TAG,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
        log {
            Event.Info.All(
                message = "File download scheduled."
            )
        }
    }

    /**
     * Cancelling by tag removes every download request carrying it, including each request
     * appended to the unique chain.
     */
    override fun cancelFileDownload() {
        workManager.cancelAllWorkByTag(APP_OPERATION_DOWNLOAD_WORKER_TAG)
    }

    override fun cancelAppOperationCheck() {
        workManager.cancelAllWorkByTag(APP_OPERATION_CHECK_WORKER_TAG)
    }
}
