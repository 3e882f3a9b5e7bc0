/*
 * Models the JSON request body that reports, for one device identified by type and serial number,
 * a status and optional message per document.
 */
package sk.aldatra.kit.provider.server.distribution.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are the capitalized SerialName values, not the property names.
 */
@Serializable
data class UpdateDistributionDocumentsRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,

    @SerialName("SerialNumber")
    val serialNumber: String,

    @SerialName("Documents")
    val documents: List<DocumentToUpdate>
) {
    /**
     * Status goes through its own serializer; Message defaults to null, so input may omit it.
     */
    @Serializable
    data class DocumentToUpdate(
        @SerialName("UId")
        val uId: String,

        @SerialName("Status")
        @Serializable(with = DistributionDocumentStatusDtoSerializer::class)
        val status: DistributionDocumentStatusDto,

        @SerialName("Message")
        val message: String? = null
    )
}
