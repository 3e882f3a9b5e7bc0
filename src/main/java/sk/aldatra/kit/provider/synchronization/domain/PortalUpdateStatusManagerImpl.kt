/*
 * Schedules PortalUpdateStatusWorker as unique periodic work on WorkManager, repeating every 30
 * minutes and needing a network connection. This happens only when device is Device.OtherAndroid.
 * For any other kind, the call does nothing.
 */
package sk.aldatra.kit.provider.synchronization.domain

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import java.util.concurrent.TimeUnit

/**
 * Repeat interval in minutes. WorkManager clamps periodic intervals to at least 15 minutes.
 */
private const val PERIODIC_CHECK_INTERVAL = 30L

class PortalUpdateStatusManagerImpl(
    private val workManager: WorkManager
) : PortalUpdateStatusManager {

    override fun checkAndRunPeriodicUpdateStatus() {
        when (device) {
            is Device.OtherAndroid -> {
                // The worker TAG doubles as the unique work name, so repeated calls keep a single
                // schedule. UPDATE changes the spec of an existing entry without cancelling it.
                workManager.enqueueUniquePeriodicWork(
                    PortalUpdateStatusWorker.TAG,
                    ExistingPeriodicWorkPolicy.UPDATE,
                    PeriodicWorkRequestBuilder<PortalUpdateStatusWorker>(
                        repeatInterval = PERIODIC_CHECK_INTERVAL,
                        repeatIntervalTimeUnit = TimeUnit.MINUTES
                    ).addTag(PortalUpdateStatusWorker.TAG)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
            }

            else -> Unit
        }
    }
}
