/*
 * Stores in SPManager's isHotSpotEnabled whether the hotspot is on, on every hotspot state
 * broadcast; a missing wifi_state extra defaults to 0 and stores false.
 */
package com.zallador.a3pos.broadcastRecievers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zallador.a3pos.utils.SPManager

class WifiAPReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {

        val sManager = SPManager(context)

        if (intent.action == "android.net.wifi.WIFI_AP_STATE_CHANGED") {

            // 13 = WIFI_AP_STATE_ENABLED
            sManager.isHotSpotEnabled = intent.getIntExtra("wifi_state", 0) == 13
        }
    }
}
