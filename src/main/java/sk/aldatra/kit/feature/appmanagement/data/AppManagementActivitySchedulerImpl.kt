/*
 * Starts the app management screen after a delay given in minutes, using a one-time WorkManager
 * request that runs AppManagementActivityStartWorker. Each request carries the same tag, and
 * schedulePostponed cancels everything with that tag before enqueuing, so a repeated call replaces
 * the pending start instead of adding a second one.
 */
package sk.aldatra.kit.feature.appmanagement.data

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementActivityScheduler
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AppManagementActivitySchedulerImpl(
    private val workManager: WorkManager,
) : AppManagementActivityScheduler {

    private val log by lazy {
        Logging("AppManagementActivitySchedulerImpl")
    }

    override fun schedulePostponed(postponeTimeInMinutes: Long) {
        // Cancelling first means a new call restarts the delay from now.
        cancel()
        log {
            Event.Info.All("Scheduling app management activity start with delay of $postponeTimeInMinutes minutes.")
        }
        workManager.enqueue(
            OneTimeWorkRequest.Builder(AppManagementActivityStartWorker::class.java)
                .addTag(APP_MANAGEMENT_ACTIVITY_WORK_TAG)
                .setInitialDelay(postponeTimeInMinutes, TimeUnit.MINUTES)
                .build()
        )
        log {
            Event.Info.All("App management activity start scheduled.")
        }
    }

    private fun cancel() {
        workManager.cancelAllWorkByTag(APP_MANAGEMENT_ACTIVITY_WORK_TAG)
    }
}

/**
 * Both the cancel and the enqueue use this tag, so the two must stay in step.
 */
private const val APP_MANAGEMENT_ACTIVITY_WORK_TAG = "AppManagementActivityWork"
