package sk.aldatra.kit.provider.server.settings.data

/**
 * Relative paths sharing the devices/v1.0 prefix, so a version change touches all three.
 */
private const val GET_DEVICE_SETTINGS_ENDPOINT = "devices/v1.0/getsettings"
private const val UPDATE_DEVICE_SETTINGS_ENDPOINT = "devices/v1.0/updatesettings"
private const val CONFIRM_DOWNLOADED_SETTINGS_ENDPOINT = "devices/v1.0/confirmdownloadedsettings"
