package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload with no result key still decodes, leaving result null.
 */
@Serializable
data class SaveDocumentDto(
    val id: String,
    val deviceId: String,
    val documentNo: String?,
    /**
     * millis
     */
    val lastModified: Long,
    val result: Result? = null
) {

    @Serializable
    data class Result(
        val zReport: ZReport
    ) {
        @Serializable
        data class ZReport(
            val turnover: Turnover
        ) {
            /**
             * These fields use the capitalised JSON keys given by SerialName, unlike every other
             * field here, which uses its property name.
             */
            @Serializable
            data class Turnover(
                @SerialName("Negative")
                val negative: Double,
                @SerialName("Total")
                val total: Double,
                @SerialName("Vat")
                val vat: Double,
                @SerialName("VatBase")
                val vatBase: Double
            )
        }
    }
}
