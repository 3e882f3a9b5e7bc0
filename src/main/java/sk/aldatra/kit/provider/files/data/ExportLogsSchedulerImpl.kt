/*
 * Implements ExportLogsScheduler by handing one ExportLogsWorker run to WorkManager on each
 * runOnce call.
 */
package sk.aldatra.kit.provider.files.data

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ExportLogsSchedulerImpl(
    private val appContext: Context,
) : ExportLogsScheduler {

    private val log by lazy { Logging("ExportLogScheduler") }

    override fun runOnce() {
        log { Event.Info.Verbose("runOnce()") }

        // No unique work name is used, so two calls queue two exports. The request runs expedited
        // while quota allows, otherwise as ordinary work rather than being dropped.
        val exportWork =
            OneTimeWorkRequestBuilder<ExportLogsWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

        WorkManager.getInstance(appContext).enqueue(exportWork)
    }
}
