package com.zallador.a3pos.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.SPManager

/**
 * Senders and receivers of this broadcast must use this exact action string.
 */
const val CLEAR_ALL_APPS_DATA_INTENT_ACTION = "com.peldeto.a3softfiskal.CLEAR_ALL_APPS_DATA"

/**
 * Senders of this broadcast must hold this permission; it is a signature permission (the manifest),
 * so only apps signed with the same key as this one get it.
 */
const val CLEAR_ALL_APPS_DATA_PERMISSION = "com.peldeto.a3softfiskal.permission.CLEAR_ALL_APPS_DATA"

/**
 * The vendor's manager app asks every app of the family to forget its data: the settings and the
 * user data in the database are removed, as when the full version is started from demo mode.
 * It is registered with [CLEAR_ALL_APPS_DATA_PERMISSION], so apps signed with another key cannot trigger it.
 */
class ClearDataBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != CLEAR_ALL_APPS_DATA_INTENT_ACTION) return
        SPManager(context).clearAllValues()
        DBUtils.deleteAllUserData(context)
    }
}
