package sk.aldatra.kit.provider.closures.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AutomaticDailyClosureWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    private val log by lazy { Logging("AutomaticDailyClosureWorker") }

    /**
     * Any exception returns retry, so the check runs again later. Scheduling of the next run
     * only follows a successful check.
     */
    override suspend fun doWork(): Result = try {
        EntryPointAccessors.fromApplication<AutomaticDailyClosureWorkerEntryPoint>(applicationContext).run {
            checkDailyClosureUseCase()
            automaticDailyClosureScheduler.schedule()
        }
        Result.success()
    } catch (exception: Exception) {
        log { Event.Error.Critical(exception, "Failed executing of automatic daily closure.") }
        Result.retry()
    }
}
