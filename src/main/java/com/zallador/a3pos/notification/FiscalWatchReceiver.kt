/*
 * Forwards received broadcasts to the OfflineFiscalWatch obtained for the receiving context,
 * choosing by intent action whether offline fiscal documents are sent, the eKasa state is
 * refreshed, or, for any other action, the notification is refreshed. The two action constants are
 * gathered in intentFilter for use when registering the receiver. Each dispatched call is followed
 * by a verbose log event; when no watch instance is returned, nothing is dispatched or logged.
 */
package com.zallador.a3pos.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zallador.a3pos.utils.OfflineFiscalWatch

import java.lang.ref.WeakReference

import kotlin.lazy

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 *  BroadcastReceiver driving [OfflineFiscalWatch]
 */
class FiscalWatchReceiver : BroadcastReceiver() {

    /**
     * Created on the first log call, not when the receiver is constructed.
     */
    private val log by lazy { Logging("FiscalWatchReceiver") }

    companion object {
        /**
         * Intent action triggering sending of offline fiscal documents
         */
        const val ACTION_SEND_FIS_OFFS: String = "SEND_FIS_OFFS"

        /**
         * Intent action triggering refresh of the eKasa state
         */
        const val ACTION_REFRESH_OFFS: String = "REFRESH_OFFS"
    }

    /**
     * Any other action reaches the else branch only through a different filter or an explicit
     * intent.
     */
    val intentFilter = IntentFilter().apply {
        addAction(ACTION_SEND_FIS_OFFS)
        addAction(ACTION_REFRESH_OFFS)
    }

    /**
     * Dispatches the received action to [OfflineFiscalWatch]; unknown actions refresh the notification
     */
    override fun onReceive(contextForReference: Context, intent: Intent) {
        // get() runs while the parameter still holds the context, so it returns that same object.
        val context = WeakReference(contextForReference).get()
        context?.let { context ->
            OfflineFiscalWatch.INSTANCE(context)?.let { offlineFiscalWatch ->
                when (intent.action) {
                    ACTION_SEND_FIS_OFFS -> {
                        offlineFiscalWatch.triggerSendOfflines()
                        log { Event.Info.Verbose("onReceive : offlineFiscalWatch.triggerSendOfflines()") }
                    }

                    ACTION_REFRESH_OFFS -> {
                        offlineFiscalWatch.refreshEkasaState()
                        log { Event.Info.Verbose("onReceive : offlineFiscalWatch.refreshEkasaState()") }
                    }

                    else -> {
                        offlineFiscalWatch.refreshNotification()
                        log { Event.Info.Verbose("onReceive : offlineFiscalWatch.refreshNotification()") }
                    }
                }
            }
        }
        context ?: run { log { Event.Info.Verbose("onReceive : context null") } }
    }
}
