/*
 * Schedules the portal status worker as unique periodic work when the manager is constructed. This
 * only happens on devices detected as Device.OtherAndroid. On any other device the constructor
 * does nothing.
 */
package com.zallador.a3pos.manager.portal.status.data

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zallador.a3pos.manager.portal.status.domain.PortalUpdateStatusManager
import java.util.concurrent.TimeUnit
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device

private const val PERIODIC_CHECK_INTERVAL_IN_MINUTES = 30L

class PortalUpdateStatusManagerImpl(
    workManager: WorkManager,
) : PortalUpdateStatusManager {

    init {
        if (device is Device.OtherAndroid) {
            // Enqueuing under the worker's TAG with the UPDATE policy keeps one scheduled job, so
            // constructing the manager again updates the existing request instead of adding a
            // second one. The job repeats every 30 minutes and runs only while a network
            // connection is available.
            workManager.enqueueUniquePeriodicWork(
                PortalUpdateStatusCoroutineWorker.TAG,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(
                    PortalUpdateStatusCoroutineWorker::class.java,
                    PERIODIC_CHECK_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES,
                ).addTag(PortalUpdateStatusCoroutineWorker.TAG)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    )
                    .build(),
            )
        }
    }
}
