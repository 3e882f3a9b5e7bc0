/*
 * Request model whose SerialName annotations map each field to a capitalized key; designation is
 * the only nullable field.
 */
package sk.aldatra.kit.provider.server.distribution.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDistributionDocumentsRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
    @SerialName("Designation")
    val designation: String?,
)
