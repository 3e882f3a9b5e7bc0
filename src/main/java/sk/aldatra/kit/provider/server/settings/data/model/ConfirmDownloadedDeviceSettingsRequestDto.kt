/*
 * Request body confirming a settings download, serialized with the keys DeviceType, SerialNumber
 * and TimeStamp.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmDownloadedDeviceSettingsRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,

    @SerialName("SerialNumber")
    val serialNumber: String,

    @SerialName("TimeStamp")
    val timestamp: Long
)
