package sk.aldatra.kit.provider.device.domain.model

import kotlinx.datetime.LocalDateTime

/**
 * Device status sent to the portal by the status worker: the serial number as the device id, the
 * device's display name, its mode, the app version and the time of the last article download.
 */
data class UpdateStatusParams(
    val deviceUuid: String,
    val deviceName: String?,
    val deviceMode: String?,
    val currentVersion: String?,
    val lastUpdateArticles: LocalDateTime?,
)
