/*
 * Foreground service for synchronization. Callers launch it through the companion start, which
 * calls ContextCompat.startForegroundService. Each onStartCommand then promotes the service to the
 * foreground using the injected notification config. Binding is not offered.
 */
package sk.aldatra.kit.provider.synchronization.common.domain

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig
import sk.aldatra.kit.provider.synchronization.common.domain.utils.startForeground
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Hilt generates the base class that injects the fields, so config is set before onStartCommand
 * reads it.
 */
@AndroidEntryPoint(Service::class)
internal class ForegroundSynchronizationService : Hilt_ForegroundSynchronizationService() {

    @Inject
    lateinit var config: SynchronizationProviderConfig

    @Inject
    lateinit var synchronizationService: SynchronizationService

    private val log by lazy { Logging("ForegroundSynchronizationService") }

    /**
     * Returning null means clients cannot bind, so the service runs only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log {
            Event.Info.Verbose("OnStartCommand with: flags = $flags, startId = $startId")
        }
        // This runs on every start command so that the foreground promotion expected after
        // startForegroundService always happens.
        startForeground(config.notification)
        // If the process is killed, the system does not recreate the service until start is called
        // again.
        return START_NOT_STICKY
    }

    companion object {
        fun start(context: Context) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, ForegroundSynchronizationService::class.java),
            )
        }
    }
}
