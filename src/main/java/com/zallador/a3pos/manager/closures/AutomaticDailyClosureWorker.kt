/*
 * Runs one automatic daily closure as a WorkManager coroutine job. doWork suspends until the
 * closure reports completion and then returns success; any exception is logged and turned into
 * failure. The worker's constructor gets only a Context and parameters, so its dependencies come
 * from a Hilt entry point on the application context. When the settings no longer select automatic
 * closure, the worker cancels its own periodic work under PERIODIC_WORK instead of closing.
 */
package com.zallador.a3pos.manager.closures

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsManager
import com.zallador.a3pos.fragments.settings.closure.DailyClosureType
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AutomaticDailyClosureWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(
    context,
    workerParameters
) {
    private val log by lazy { Logging(AutomaticDailyClosureWorker::class.java.simpleName) }

    override suspend fun doWork(): Result {
        return try {
            doAutomaticClosure()
            Result.success()
        } catch (exception: Exception) {
            log {
                Event.Error.Verbose(exception, "Failed executing of automatic daily closure")
            }
            Result.failure()
        }
    }

    /**
     * Bridges the callback-style closure into suspension: the coroutine resumes only when the
     * success Runnable runs or on the non-automatic branch.
     */
    private suspend fun doAutomaticClosure() = suspendCoroutine { continuation ->
        EntryPointAccessors.fromApplication(
            applicationContext,
            EntryPointInterface::class.java
        ).let { instance ->
            if (instance.dailyClosureSettingsManager.dailyClosureType == DailyClosureType.AUTOMATIC) {
                // A background job has no activity or view to offer, so both providers return
                // null.
                instance.dailyClosureManager.automaticExecution(
                    { null },
                    { null },
                    Runnable {
                        continuation.resume(Unit)
                    })
            } else {
                // Automatic closure is no longer configured, stop the periodic work
                WorkManager
                    .getInstance(applicationContext)
                    .cancelUniqueWork(PERIODIC_WORK)
                continuation.resume(Unit)
            }
        }
    }

    companion object {
        /**
         * Unique work name that doAutomaticClosure cancels; the periodic job must be enqueued
         * under this same name for the cancel to reach it.
         */
        const val PERIODIC_WORK = "AutomaticDailyClosureWorkerPeriodicWork"

        /**
         * Declares the singletons the worker fetches from the application component through
         * EntryPointAccessors.
         */
        @EntryPoint
        @InstallIn(SingletonComponent::class)
        interface EntryPointInterface {
            val dailyClosureSettingsManager: DailyClosureSettingsManager
            val dailyClosureManager: DailyClosureManager
        }
    }
}
