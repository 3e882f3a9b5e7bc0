/*
 * Holds the last document number reported for one document type; the second number and reference
 * default to null, so their keys may be absent, while LastDocumentNumber must appear even when
 * null.
 */
package sk.aldatra.kit.provider.server.device.data.model.lastdocumentnumber

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PosLastDocumentNumberDto(
    @SerialName("DocumentType")
    val documentType: DocumentTypeDto,
    @SerialName("LastDocumentNumber")
    val lastDocumentNumber: String?,
    @SerialName("LastDocumentNumberSecond")
    val lastDocumentNumberSecond: String? = null,
    @SerialName("LastDocumentReference")
    val lastDocumentReference: String? = null
)
