package sk.aldatra.kit.feature.hotspot.data

import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

/**
 * Used until the user saves a configuration of their own. The password has the minimum length
 * the configuration screen accepts (8 characters).
 */
val defaultWifiHotspotConfiguration = WifiHotspotConfiguration(
    ssid = "AldaTraHotspot",
    password = "aldatra1",
)
