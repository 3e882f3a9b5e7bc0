/*
 * Holds one DocumentType with an optional last number, second number and reference; each defaults
 * to null, so only the type is required.
 */
package sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers

data class PosLastDocumentNumber(
    val documentType: DocumentType,
    val lastDocumentNumber: String? = null,
    val lastDocumentNumberSecond: String? = null,
    val lastDocumentReference: String? = null
)
