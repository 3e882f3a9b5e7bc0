package sk.aldatra.documents.model

/**
 * Data class for a document group: its details and sum
 */
data class DocumentDetailGroup @JvmOverloads constructor(
    val details: String = "",
    val sum: String = ""
)
