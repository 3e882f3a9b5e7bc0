package sk.aldatra.kit.feature.hotspot.manager.hotspot

// Define constant for WiFiState change broadcast intent filter action
private const val INTENT_FILTER_ACTION_WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED"
// Define constant for the extra delay after WiFi state becomes disabled
private const val WIFI_STATE_DISABLED_EXTRA_DELAY = 3000L
// Define constants for legacy mode WiFi enabling and its threshold
private const val WIFI_STATE_LEGACY_MODE_ENABLING_DELAY = 500L
/**
 * 30000 is sixty times the 500 legacy enabling delay.
 */
private const val WIFI_STATE_LEGACY_MODE_ENABLING_THRESHOLD_LIMIT = 30000L
