/*
 * Broadcast receiver that queues one log export for every broadcast it gets, whatever the action;
 * the action is only logged. Hilt fills exportLogsScheduler during super.onReceive, so that call
 * must stay before any use of the field.
 */
package sk.aldatra.kit.provider.files.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@AndroidEntryPoint(BroadcastReceiver::class)
class ExportLogsReceiver : Hilt_ExportLogsReceiver() {

    @Inject
    lateinit var exportLogsScheduler: ExportLogsScheduler

    private val log by lazy { Logging("ExportLogsReceiver") }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        log { Event.Info.Verbose("onReceive, action=${intent?.action}") }
        exportLogsScheduler.runOnce()
    }
}
