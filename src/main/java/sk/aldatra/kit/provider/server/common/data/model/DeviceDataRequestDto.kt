/*
 * Serializable request identifying a device by type and serial number, optionally with a paired
 * device, timestamp and compression flag, each mapped to a PascalCase JSON key.
 */
package sk.aldatra.kit.provider.server.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only DeviceType and SerialNumber are required; missing optional keys decode to null, or false
 * for CompressionEnabled.
 */
@Serializable
data class DeviceDataRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
    @SerialName("PairedDeviceType")
    val pairedDeviceType: String? = null,
    @SerialName("PairedSerialNumber")
    val pairedSerialNumber: String? = null,
    @SerialName("TimeStamp")
    val timestamp: String? = null,
    @SerialName("CompressionEnabled")
    val compressionEnabled: Boolean = false,
)
