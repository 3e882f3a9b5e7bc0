/*
 * A background worker that opens the app management screen in its runtime mode when WorkManager
 * runs the job that AppManagementActivitySchedulerImpl enqueued.
 */
package sk.aldatra.kit.feature.appmanagement.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AppManagementActivityStartWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    private val log by lazy {
        Logging("AppManagementActivityStartWorker")
    }

    override suspend fun doWork(): Result {
        return try {
            log {
                Event.Info.All("doWork()")
            }
            // Always uses the runtime type with its default isPostponeForbidden of false, so the
            // user can postpone again.
            AppManagementActivity.start(context, AppManagementType.Runtime())
            Result.success()
        } catch (e: Exception) {
            log {
                Event.Error.Critical(e, "Failed executing of activity start.")
            }
            Result.failure()
        }
    }
}
