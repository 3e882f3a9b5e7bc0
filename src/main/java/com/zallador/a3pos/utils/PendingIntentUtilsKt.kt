@file:JvmName("PendingIntentUtilsKt")

package com.zallador.a3pos.utils

import android.app.PendingIntent
import android.os.Build
import sk.aldatra.kit.tool.common.isAtLeastTiramisu

internal fun getProcessed(
    flags: Int?
) = when {
    // Null flags count as 0. FLAG_IMMUTABLE is OR-ed in from Android 12 on (on 12, only when FLAG_MUTABLE is not set).
    isAtLeastTiramisu() -> (flags ?: 0) or PendingIntent.FLAG_IMMUTABLE
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        (flags ?: 0) and PendingIntent.FLAG_MUTABLE == 0 -> (flags ?: 0) or PendingIntent.FLAG_IMMUTABLE
    else -> flags ?: 0
}
