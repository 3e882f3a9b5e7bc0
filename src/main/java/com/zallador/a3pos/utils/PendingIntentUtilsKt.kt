@file:JvmName("PendingIntentUtilsKt")

package com.zallador.a3pos.utils

import android.app.PendingIntent
import sk.aldatra.kit.tool.common.isAtLeastTiramisu

internal fun getProcessed(
    flags: Int?
) = when {
    // Null flags count as 0. FLAG_IMMUTABLE is OR-ed in only from Android 13 on.
    isAtLeastTiramisu() -> (flags ?: 0) or PendingIntent.FLAG_IMMUTABLE
    else -> flags ?: 0
}
