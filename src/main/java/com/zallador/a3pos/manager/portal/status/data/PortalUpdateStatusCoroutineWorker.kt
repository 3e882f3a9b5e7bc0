/*
 * Runs as a WorkManager job that collects the device status and sends it to the portal API. The
 * worker is constructed without injection, so its dependencies come from the Hilt singleton graph
 * through the entry point. While the stored device id still holds its uninitialised marker, the
 * run is skipped and reported as success. No request is sent when the use case returns null.
 */
package com.zallador.a3pos.manager.portal.status.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zallador.a3pos.api.PortalApi
import com.zallador.a3pos.api.generator.PortalApiGenerator2
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class PortalUpdateStatusCoroutineWorker(
    applicationContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {

    private val log by lazy { Logging(PortalUpdateStatusCoroutineWorker::class.java.simpleName) }

    override suspend fun doWork(): Result {
        return try {
            log { Event.Info.All("doWork()") }
            val workerEntryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                PortalUpdateStatusCoroutineWorkerEntryPoint::class.java,
            )
            // Reports success without collecting or sending anything until the device id has been
            // set.
            if (workerEntryPoint.spManager.deviceId == "DEVICE_ID_NOT_INITIATED") {
                return Result.success()
            }
            // The result of execute() is not inspected, so an HTTP error status still ends in
            // success. Only an exception thrown here or in the use case leads to failure.
            workerEntryPoint.getUpdateStatusDataOrNullUseCase.invoke()?.let { updateStatus ->
                PortalApiGenerator2.getInstance().createService(PortalApi::class.java)
                    .updateStatus(
                        "YOUR_PORTAL_API_KEY",
                        updateStatus.toUpdateStatusRequestDto(),
                    ).execute()
            }
            log { Event.Info.All("doWork() finished.") }
            Result.success()
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
            Result.failure()
        }
    }

    companion object {
        const val TAG = "PortalUpdateStatusCoroutineWorker"
    }
}
