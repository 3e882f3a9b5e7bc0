/*
 * Carries a search result as a serializable count plus a list of nested document records, for
 * kotlinx.serialization to encode or decode.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SearchExternalResponseDto(
    val count: Int,
    val documents: List<DocumentDto>
) {
    /**
     * Both date fields use the default Instant serializer, which reads and writes ISO-8601 text,
     * so any other date format fails to decode.
     */
    @Serializable
    data class DocumentDto(
        val documentType: Int,
        val date: Instant,
        val documentNumber: String,
        val reference: String,
        val amount: Double,
        val originalAmount: Double,
        val dueDate: Instant,
        val companyId: String,
        val companyName: String,
        val companyId2: String,
        val companyName2: String
    )
}
