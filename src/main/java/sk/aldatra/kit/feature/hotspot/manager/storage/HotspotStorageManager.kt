/*
 * Defines the stored hotspot settings: an auto-start flag and the SSID/password configuration.
 */
package sk.aldatra.kit.feature.hotspot.manager.storage

import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

interface HotspotStorageManager {

    var wifiHotspotAutoStartEnabled: Boolean

    var wifiHotspotConfiguration: WifiHotspotConfiguration
}
