/*
 * Defines the serializable status payload a device sends, mapping each property to a PascalCase
 * JSON key through kotlinx.serialization.
 */
package sk.aldatra.kit.provider.server.device.data.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Device type and serial number are required, and every other field defaults to null, so decoding
 * succeeds when those keys are absent.
 */
@Serializable
data class UpdateStatusRequestDto(
    @SerialName("DeviceType") val deviceType: String,
    @SerialName("SerialNumber") val serialNumber: String,
    @SerialName("ModelNumber") val modelNumber: String? = null,
    @SerialName("DeviceMode") val deviceMode: String? = null,
    @SerialName("CurrentVersion") val currentVersion: String? = null,
    @SerialName("GetArticlesDate") val getArticlesDate: LocalDateTime? = null,
    @SerialName("FirebaseKey") val firebaseKey: String? = null,
)
