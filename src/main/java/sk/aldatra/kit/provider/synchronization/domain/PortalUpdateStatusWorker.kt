/*
 * Background job that reports this device's status to the portal. doWork pulls its dependencies
 * through the Hilt entry point. It gathers the serial number, a device name, the app version and
 * the articles timestamp, then sends them via DeviceRepository.updateStatus. A missing serial
 * number, a failed update or any thrown exception ends the run as Result.failure. For periodic
 * work, WorkManager still runs the next period after a failure.
 */
package sk.aldatra.kit.provider.synchronization.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.device.domain.model.UpdateStatusParams
import sk.aldatra.kit.tool.common.buildManufacturer
import sk.aldatra.kit.tool.common.buildModel
import sk.aldatra.kit.tool.common.extension.getPackageInfo
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

private const val DEVICE_MODE_CASH_REGISTER = "ECR"

class PortalUpdateStatusWorker(
    applicationContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(applicationContext, workerParameters) {

    private val log by lazy { Logging(TAG) }

    override suspend fun doWork(): Result {
        log { Event.Info.Verbose("doWork") }

        return try {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                PortalUpdateStatusWorkerEntryPoint::class.java
            )

            val repository = hiltEntryPoint.getDeviceRepository()
            val serialNumberRepository = hiltEntryPoint.getSerialNumberRepository()

            // Without a serial number, no request is sent.
            val deviceUuid = serialNumberRepository.getSerialNumber().successOrNull() ?: return Result.failure()
            val deviceName = getDeviceName()
            // Null when package info is unavailable, and it is passed on as null.
            val currentVersion = applicationContext.getPackageInfo()?.versionName
            val getDatabaseTimestampUseCase = hiltEntryPoint.getGetArticlesTimestampUseCase()
            val deviceMode = DEVICE_MODE_CASH_REGISTER
            val lastUpdateArticles = getDatabaseTimestampUseCase.invoke()

            // A failed result ends this run as failure. A successful value is not used.
            repository.updateStatus(
                UpdateStatusParams(
                    deviceUuid = deviceUuid,
                    deviceName = deviceName,
                    deviceMode = deviceMode,
                    currentVersion = currentVersion,
                    lastUpdateArticles = lastUpdateArticles,
                )
            ).successOrNull() ?: return Result.failure()

            log { Event.Info.Verbose("Status updated successfully") }
            Result.success()
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            Result.failure()
        }
    }

    // The model alone is used when it already starts with the manufacturer name.
    private fun getDeviceName(): String {
        // The prefix check is case-sensitive. With manufacturer "acme", model "acme x1" gives
        // "Acme x1", while model "X1" gives "Acme X1".
        return "${buildModel.capitalizeFirst().takeIf { buildModel.startsWith(buildManufacturer) }
            ?: (buildManufacturer.capitalizeFirst() + " $buildModel")}"
    }

    private fun String.capitalizeFirst(): String {
        // Only a lowercase first character is title-cased. An empty string comes back unchanged.
        return replaceFirstChar {
            if (it.isLowerCase()) it.titlecase() else it.toString()
        }
    }

    companion object {
        const val TAG = "PortalUpdateStatusWorker"
    }

}
