package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only additionalStatus and result may be absent. The other properties have no default, so input
 * without them does not decode.
 */
@Serializable
data class SaveDocumentDto(
    val additionalStatus: Int? = null,
    val account: AccountDto,
    val status: Int,
    val serialNumber: String,
    val contents: List<ContentDto>,

    val result: Result? = null
) {
    @Serializable
    data class Result(
        val response: String? = null,
        val tseUid: String? = null,
        val qrCode: String? = null,
        val zReport: ZReport? = null
    ) {
        /**
         * A zReport can omit report, but decoding fails without paymentTypes.
         */
        @Serializable
        data class ZReport(
            val report: String? = null,
            val paymentTypes: PaymentTypes
        ) {
            /**
             * These JSON keys are capitalised, unlike the camelCase names elsewhere in this DTO.
             * Every amount is required with no default, so decoding fails if any key is missing.
             */
            @Serializable
            data class PaymentTypes(
                @SerialName("Cash")
                val cash: Double,
                @SerialName("CreditCards")
                val creditCards: Double,
                @SerialName("ExternalCreditCards")
                val externalCreditCards: Double,
                @SerialName("OfflineCreditCards")
                val offlineCreditCards: Double,
                @SerialName("CashDeposit")
                val cashDeposit: Double,
                @SerialName("CashWithdraw")
                val cashWithdraw: Double,
                @SerialName("Invoices")
                val invoices: Double,
                @SerialName("Vouchers")
                val vouchers: Double,
                @SerialName("Rounding")
                val rounding: Double,
                @SerialName("Gratuity")
                val gratuity: Double
            )
        }
    }
}
