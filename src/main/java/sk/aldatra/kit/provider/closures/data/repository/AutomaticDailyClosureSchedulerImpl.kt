/*
 * Enqueues one delayed run of AutomaticDailyClosureWorker with WorkManager at 00:01 local time on
 * the next calendar day, and cancels such runs by tag. Both methods rely on the same tag constant,
 * so cancel clears every request that schedule has enqueued. Each call to schedule adds one more
 * one-time request.
 */
package sk.aldatra.kit.provider.closures.data.repository

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import sk.aldatra.kit.provider.closures.data.AutomaticDailyClosureWorker
import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler

class AutomaticDailyClosureSchedulerImpl(
    private val workManager: WorkManager
) : AutomaticDailyClosureScheduler {

    override fun schedule() {
        val now = Calendar.getInstance(TimeZone.getDefault())
        // Moves the date forward a day first, then sets the time but keeps the current
        // milliseconds. At 15:30:10 the target is 00:01:00 tomorrow.
        val nextRun = Calendar.getInstance(TimeZone.getDefault()).apply {
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 1)
            set(Calendar.SECOND, 0)
        }
        // In that example the delay is 8h30m50s in milliseconds. It is positive because the target
        // is on a later day.
        val delay = nextRun.timeInMillis - now.timeInMillis

        workManager.enqueue(
            OneTimeWorkRequest.Builder(AutomaticDailyClosureWorker::class.java)
                .addTag(AUTOMATIC_WORK_REQUEST_TAG)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()
        )
    }

    override fun cancel() {
        workManager.cancelAllWorkByTag(AUTOMATIC_WORK_REQUEST_TAG)
    }
}
