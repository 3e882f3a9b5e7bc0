/*
 * Holds one serial number string, serialized by kotlinx.serialization under the key serialNumber.
 */
package sk.aldatra.kit.provider.server.platform.serialnumber.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SerialNumberDto(
    val serialNumber: String,
)
