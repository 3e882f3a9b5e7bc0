/*
 * Wraps PendingIntent.getActivity and getBroadcast so each call passes its flags through
 * getProcessed, which turns null into 0 and adds FLAG_IMMUTABLE on newer Android versions;
 * JvmOverloads lets Java callers leave out the flags.
 */
package com.zallador.a3pos.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmStatic

object PendingIntentUtils {

    @JvmStatic
    @JvmOverloads
    fun getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int? = null
    ): PendingIntent = PendingIntent.getActivity(
        context,
        requestCode,
        intent,
        getProcessed(flags)
    )

    @JvmStatic
    @JvmOverloads
    fun getBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int? = null
    ): PendingIntent = PendingIntent.getBroadcast(
        context,
        requestCode,
        intent,
        getProcessed(flags)
    )
}
