/*
 * Persists the hotspot auto-start flag and the SSID/password configuration in private shared
 * preferences. On first use, if the current file is empty, it copies both values from an older
 * preferences file. Each property caches its value in memory and writes to storage only when the
 * value changes.
 */
package sk.aldatra.kit.feature.hotspot.manager.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

private const val KEY_WIFI_HOTSPOT_AUTO_START_ENABLED = "KEY_WIFI_HOTSPOT_AUTO_START_ENABLED"

class HotspotStorageManagerImpl(context: Context) : HotspotStorageManager {

    /**
     * Although declared lazy, this is first read by the property initializers below, so opening
     * the file and any migration happen during construction.
     */
    private val sharedPreferences by lazy {
        val current = context.getSharedPreferences(
            "sk.aldatra.kit.feature.hotspot",
            Context.MODE_PRIVATE
        )
        // Migration runs only while the current file holds no keys at all, so once anything has
        // been written it never runs again; an empty old file copies nothing.
        if (current.all.isEmpty()) {
            // migration from "sk.aldatra.module.hotspot"
            val old = context.getSharedPreferences(
                "sk.aldatra.module.hotspot",
                Context.MODE_PRIVATE
            )
            if (old.all.isNotEmpty()) {
                current.edit {
                    putBoolean(
                        KEY_WIFI_HOTSPOT_AUTO_START_ENABLED,
                        old.isWifiHotspotAutoStartEnabled()
                    )
                    // Keys missing from the old file fall back to the default configuration, so
                    // those defaults get written into the current file.
                    WifiHotspotConfiguration.from(old).saveTo(current)
                }
            }
        }

        return@lazy current
    }

    /**
     * Read once at construction, so later changes that other code makes to the same preferences
     * file are not seen through this property.
     */
    override var wifiHotspotAutoStartEnabled: Boolean = sharedPreferences.isWifiHotspotAutoStartEnabled()
        set(value) {
            if (field != value) {
                field = value
                sharedPreferences.edit().putBoolean(KEY_WIFI_HOTSPOT_AUTO_START_ENABLED, value)
                    .apply()
            }
        }

    override var wifiHotspotConfiguration: WifiHotspotConfiguration =
        WifiHotspotConfiguration.from(sharedPreferences)
        set(value) {
            // Data class equality compares both ssid and password, so assigning an equal
            // configuration writes nothing.
            if (field != value) {
                field = value
                field.saveTo(sharedPreferences)
            }
        }

    private fun SharedPreferences.isWifiHotspotAutoStartEnabled(): Boolean =
        getBoolean(KEY_WIFI_HOTSPOT_AUTO_START_ENABLED, false)
}
