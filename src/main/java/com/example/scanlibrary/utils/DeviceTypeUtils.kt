/*
 * Chooses the device type by an exact, case-sensitive match of the reported manufacturer, and
 * falls back to general Android for unmatched devices.
 */
package com.example.scanlibrary.utils

import android.os.Build
import com.example.scanlibrary.enums.DeviceType

internal object DeviceTypeUtils {
    fun getDeviceType(): DeviceType = when (Build.MANUFACTURER) {
        DeviceType.LANDI.manufacturer -> DeviceType.LANDI
        DeviceType.NEXTGO.manufacturer -> DeviceType.NEXTGO
        else -> DeviceType.GENERAL_ANDROID
    }
}
