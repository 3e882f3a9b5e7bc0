/*
 * Holds a document save request, serialized with kotlinx.serialization, with the document itself
 * nested inside it.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is encoded under its capitalized SerialName key.
 */
@Serializable
data class SaveDocumentRequestDto (
    @SerialName("DeviceType") val deviceType: String,
    @SerialName("SerialNumber") val serialNumber: String,
    @SerialName("PairingId") val pairingId: String,
    @SerialName("SaveDocument") val saveDocument: SaveDocumentDto,
)
