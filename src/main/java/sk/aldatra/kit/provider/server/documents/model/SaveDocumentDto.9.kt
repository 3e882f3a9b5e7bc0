package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The options key may be omitted.
 */
@Serializable
data class SaveDocumentDto(
    val session: String,
    val receipt: SaveDocumentCashRegisterReceiptDto,
    val options: SaveDocumentOptionsDto? = null,
) {

    /**
     * DayIdentifier is the only key here without a default, so it must be present in the payload,
     * although it may be null. Every other key may be left out.
     */
    @Serializable
    data class Result(
        @SerialName("DocumentNumber")
        val documentNumber: String? = null,
        @SerialName("DayIdentifier")
        val dayIdentifier: Long?,
        @SerialName("Zreport")
        val zReport: ZReport? = null,
        @SerialName("Operation")
        @Serializable(with = ResultOperationDtoSerializer::class)
        val operation: ResultOperationDto? = null,
        @SerialName("Training")
        val training: String = "",
        @SerialName("UniqueIdentifier")
        val uniqueIdentifier: String? = null,
        @SerialName("Date")
        val date: LocalDateTime? = null,
    ) {
        /**
         * These properties have no SerialName, so their JSON keys are the camelCase property
         * names, not PascalCase like Result's. None has a default, so every key is required.
         */
        @Serializable
        data class ZReport(
            val number: Long,
            val protocolClosureNumber: Long?,
            val date: String,
            val documentsCount: Int,
            val oldestDocumentDate: String,
            val latestDocumentDate: String,
            val turnoverVatGroups: Map<String, Double>,
            val turnover: Turnover,
            val dailySummary: DailySummary,
            val paymentTypes: PaymentTypes,
        ) {
            companion object {
                // Property names of a turnover entry
                const val PROPERTY_TURNOVER_RATE = "Rate"
                const val PROPERTY_TURNOVER_TOTAL = "Total"
                const val PROPERTY_TURNOVER_TOTAL_WITHOUT_VAT = "TotalWithoutVat"
                const val PROPERTY_TURNOVER_VAT = "Vat"
                const val PROPERTY_TURNOVER_VAT_BASE = "VatBase"
            }
        }
    }
}
