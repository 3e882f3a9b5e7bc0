/*
 * Decides whether the scanner sound may play by checking the device manufacturer against a fixed
 * set of excluded names.
 */
package sk.aldatra.utils

import android.os.Build

object DeviceTypeUtils {

    fun canPlayScannerSound(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        // Lowercasing both sides makes this a case-insensitive substring match, so a manufacturer
        // such as "Rockchip Inc" is also excluded.
        return !manufacturer.contains(TabletDevices.ROCKCHIP.deviceName.lowercase()) &&
            !manufacturer.contains(TabletDevices.ALLWINNER.deviceName.lowercase()) &&
            !manufacturer.contains(TabletDevices.PAX.deviceName.lowercase())
    }

    /**
     * Manufacturers whose devices don't play the scanner sound.
     */
    enum class TabletDevices(val deviceName: String) {
        ROCKCHIP("Rockchip"),
        ALLWINNER("Allwinner"),
        PAX("PAX")
    }
}
