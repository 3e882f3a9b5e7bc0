/*
 * Serializable pair of a setting's parameter name and its value, both kept as strings.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSettingDto(
    val parameter: String,
    val value: String,
)
