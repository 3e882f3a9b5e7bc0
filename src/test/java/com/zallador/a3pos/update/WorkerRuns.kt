/*
 * Builds WorkerParameters by hand so that tests can construct one of the app's workers and call
 * its doWork directly. Each call gets a random id, empty input data and tags, a run attempt count
 * of 1 and a generation of 0. One new single-thread executor serves both as the background
 * executor and as the backing for the task executor.
 */
package com.zallador.a3pos.update

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors

/** The parameters WorkManager hands a worker it runs, for running the app's workers' doWork directly. */
internal fun workerParameters(): WorkerParameters {
    val executor = Executors.newSingleThreadExecutor()
    // Each call returns an already-completed future, so progress and foreground updates from a
    // worker finish at once and have no other effect.
    val done = { SettableFuture.create<Void>().apply { set(null) } }
    return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
        executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
}
