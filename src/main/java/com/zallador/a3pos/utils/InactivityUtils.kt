/*
 * Schedules a logout of MainActivity after a set number of minutes on one shared handler; every
 * start cancels the pending timer first.
 */
package com.zallador.a3pos.utils

import android.content.Context
import android.os.Handler

import com.zallador.a3pos.screens.main.MainActivity

object InactivityUtils {

    private val handler: Handler by lazy {
        Handler()
    }

    fun turnOnTimer(context: Context, minutes: Int) {

        turnOffTimer()

        if (context is MainActivity) {

            // Example: 5 minutes gives 5 × 60 × 1000 = 300000 ms; the Long factors keep large
            // minute counts from overflowing Int.
            handler.postDelayed({ context.logOut() }, minutes * 60L * 1000L)
        }
    }

    fun turnOnTimer(context: Context) {

        val spManager = SPManager(context)

        turnOnTimer(context, spManager.inactivityInterval)
    }


    fun turnOffTimer() {

        handler.removeMessages(0)
    }
}
