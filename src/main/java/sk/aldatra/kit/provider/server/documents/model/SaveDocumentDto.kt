package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level JSON keys are capitalized; nested fields keep their Kotlin property names.
 */
@Serializable
class SaveDocumentDto(
    @SerialName("Document")
    private val document: Document,
    @SerialName("Result")
    private val result: Result,
){
    /**
     * Only initDocumentType may be missing from input; the other fields are required.
     */
    @Serializable
    data class Document(
        val initDocumentType: String? = null,
        val header: Header,
        val discounts: List<Discount>,
        val payments: List<Payment>,
        val allItems: List<Item>,
    )
}
