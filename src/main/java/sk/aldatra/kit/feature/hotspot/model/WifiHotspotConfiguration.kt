/*
 * Holds the hotspot SSID and password and moves them to and from shared preferences under two
 * fixed keys. from reads each key and falls back to the default configuration's value when the key
 * is absent. saveTo writes both keys through one editor, which the androidx edit helper applies
 * asynchronously by default.
 */
package sk.aldatra.kit.feature.hotspot.model

import android.content.SharedPreferences
import androidx.core.content.edit

import sk.aldatra.kit.feature.hotspot.data.defaultWifiHotspotConfiguration

private const val KEY_WIFI_HOTSPOT_CONFIGURATION_SSID = "KEY_WIFI_HOTSPOT_CONFIGURATION_SSID"
private const val KEY_WIFI_HOTSPOT_CONFIGURATION_PASSWORD =
    "KEY_WIFI_HOTSPOT_CONFIGURATION_PASSWORD"

data class WifiHotspotConfiguration(
    val ssid: String,
    val password: String,
) {

    companion object {

        /**
         * orEmpty turns a null result into an empty string, so both fields of the returned
         * configuration are always non-null.
         */
        @JvmStatic
        fun from(prefs: SharedPreferences) = WifiHotspotConfiguration(
            ssid = prefs.getString(
                KEY_WIFI_HOTSPOT_CONFIGURATION_SSID,
                defaultWifiHotspotConfiguration.ssid
            ).orEmpty(),
            password = prefs.getString(
                KEY_WIFI_HOTSPOT_CONFIGURATION_PASSWORD,
                defaultWifiHotspotConfiguration.password
            ).orEmpty()
        )
    }

    fun saveTo(prefs: SharedPreferences) {
        prefs.edit {
            putString(
                KEY_WIFI_HOTSPOT_CONFIGURATION_SSID,
                ssid
            )
            putString(
                KEY_WIFI_HOTSPOT_CONFIGURATION_PASSWORD,
                password
            )
        }
    }
}
