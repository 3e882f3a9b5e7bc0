/*
 * Carries a device's type and serial number under the capitalized keys DeviceType and
 * SerialNumber.
 */
package sk.aldatra.kit.provider.server.device.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfoRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String
)
