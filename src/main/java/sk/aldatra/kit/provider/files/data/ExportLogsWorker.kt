/*
 * Background job that runs one log upload through FilesRepository and reports the outcome to
 * WorkManager. The repository is looked up through a Hilt entry point at run time, since the
 * constructor takes only a context and parameters.
 */
package sk.aldatra.kit.provider.files.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.common.di.NotificationRepositoryProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ExportLogsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val log by lazy { Logging("ExportLogsWorker") }

    override suspend fun doWork(): Result {
        log { Event.Info.Verbose("doWork()") }

        return try {
            val uploaded = EntryPointAccessors.fromApplication(
                applicationContext,
                ExportLogsWorkerEntryPoint::class.java,
            ).filesRepository.uploadLogFiles()
            // A false return and a thrown exception both end as failure, so WorkManager does not
            // retry either case.
            if (uploaded) Result.success() else Result.failure()
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Exporting logs failed.") }
            Result.failure()
        }
    }

    /**
     * WorkManager asks for this when it runs the expedited request in the foreground; the
     * notification is built from exportLogsNotificationConfig and posted with id 1.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification =
            NotificationRepositoryProvider
                .getInstance(applicationContext)
                .createNotification(exportLogsNotificationConfig)

        return ForegroundInfo(1, notification)
    }
}
