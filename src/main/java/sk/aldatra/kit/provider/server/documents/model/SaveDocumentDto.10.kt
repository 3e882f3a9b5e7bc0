package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys map to PascalCase JSON names. With default Json settings, nullable fields without defaults
 * must still appear in the JSON, even as null.
 */
@Serializable
data class SaveDocumentDto(
    @SerialName("PosInstance") private val posInstance: String,
    @SerialName("TypeOfService") private val typeOfService: String?,
    @SerialName("Result") private val result: Result?,
    @SerialName("Success") private val success: Boolean,
    @SerialName("ErrorCode") private val errorCode: String?,
    @SerialName("ErrorMessage") private val errorMessage: String?,
    @SerialName("ErrorMessageList") private val errorMessageList: List<String?>?,
    @SerialName("OverrideStatusCode") private val overrideStatusCode: Int?,
) {

    @Serializable
    class Result(
        private val date: LocalDateTime,
    ) {

        override fun toString(): String {

            return buildString {
                append("Result(date=$date")
            }
        }

        /**
         * ZReport is not a field of Result, so Result's JSON never fills it. JSON "PairingNumber"
         * maps to protocolClosureNumber, and the dates stay unparsed strings.
         */
        @Serializable
        data class ZReport(
            @SerialName("Number") private val number: Long,
            @SerialName("PairingNumber")
            private val protocolClosureNumber: Long?,
            @SerialName("Date") private val date: String,
            @SerialName("DocumentsCount") private val documentsCount: Int,
            @SerialName("OldestDocumentDate") private val oldestDocumentDate: String,
            @SerialName("LatestDocumentDate") private val latestDocumentDate: String,
            @SerialName("TurnoverVatGroups") private val turnoverVatGroups: Map<String, Double>,
            @SerialName("Turnover") private val turnover: Turnover,
            @SerialName("DailySummary") private val dailySummary: DailySummary,
            @SerialName("PaymentTypes") private val paymentTypes: PaymentTypes,
        ) {

            @Serializable
            data class DailySummary(
                @SerialName("Cancellations") val cancellations: Double,
                @SerialName("Discounts") val discounts: Double,
                @SerialName("Returns") val returns: Double,
                @SerialName("NegativeItems") val negativeItems: Double,
                @SerialName("InvalidDocuments") val invalidDocuments: Double,
            )
        }
    }
}
