package sk.aldatra.kit.provider.server.codelists.paymentstypes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing "payments" or "subPayments" keys decode as empty lists, and a missing "newTimeStamp"
 * decodes as null.
 */
@Serializable
data class PaymentTypesDto(
    @SerialName("payments") val paymentTypes: List<PaymentTypeDto> = listOf(),
    val subPayments: List<SubPaymentTypeDto> = listOf(),
    @SerialName("newTimeStamp") val newTimestamp: String? = null,
) {
    /**
     * Fields without defaults (exr, nontax, vsreq, comb, active) must be present in the JSON or
     * decoding fails. A missing "type" decodes as 1.
     */
    @Serializable
    data class PaymentTypeDto(
        val id: Long,
        val name: String? = null,
        /**
         *  true (not 0/false) - returnable cash payment,
         *  false (not 1) - non returnable cash
         */
        @SerialName("type") val cashReturnAllowed: Int = 1,
        val code: String? = null,
        /**
         * Rate: the exchange value (in LC) of a currency for which this is the payment.
         * Exchange rate multiplied by the amount gives the amount of the payment in the LC.
         */
        @SerialName("exr") val exchangeRate: Double,
        /** 0 return is possible, 1 gift and, no change */
        @SerialName("nontax") val nonTaxable: Byte,
        /** 1 - variable symbol required (e.g. Bank Account payment) */
        @SerialName("vsreq") val variableSymbolRequired: Byte,
        /** 1 means that multiple payments can be entered for this payment type */
        @SerialName("comb") val combinedPayments: Byte,
        @SerialName("docType") val documentType: Int? = null,
        val active: Boolean,
    )

    /**
     * "subid" and "active" must be present, while name and value may be absent.
     */
    @Serializable
    data class SubPaymentTypeDto(
        @SerialName("subid") val id: Long,
        @SerialName("pmtid") val paymentTypeId: Long,
        val name: String? = null,
        val value: Double? = null,
        val active: Boolean,
    )
}
