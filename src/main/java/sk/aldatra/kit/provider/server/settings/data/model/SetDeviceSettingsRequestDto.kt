/*
 * Request body that names a device by type and serial number and carries a list of parameter/value
 * settings, written under the capitalized keys given by SerialName.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetDeviceSettingsRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
    @SerialName("Parameters")
    val parameters: List<DeviceSettingDto>,
)
