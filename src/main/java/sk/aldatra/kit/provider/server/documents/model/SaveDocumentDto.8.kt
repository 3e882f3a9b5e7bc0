package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SaveDocumentDto(
    private val result: Result
) {
    @Serializable
    class Document {

        @Serializable
        class Payment(
            private val value: Double
        ) {

            /**
             * Keys use the PascalCase names given here. MaskedPAN and VariableSymbol must be
             * present but may be null; only Gratuity may be left out. DateTime is decoded as an
             * Instant, so it needs a zone or offset.
             */
            @Serializable
            data class CardPaymentDetails(
                @SerialName("Result") val result: String,
                @SerialName("ResultId") val resultId: String,
                @SerialName("CardHash") val cardHash: String,
                @SerialName("MaskedPAN") val maskedPan: String?,
                @SerialName("AID") val aid: String,
                @SerialName("CardType") val cardType: String,
                @SerialName("TID") val tid: String,
                @SerialName("AuthorizationCode") val authorizationCode: String,
                @SerialName("SequenceNumber") val sequenceNumber: String,
                @SerialName("VariableSymbol") val variableSymbol: String?,
                @SerialName("DateTime") val dateTime: Instant,
                @SerialName("PINCheck") val pinCheck: String,
                @SerialName("SignatureCheck") val signatureCheck: String,
                @SerialName("Gratuity") val gratuity: Double? = null,
                @SerialName("Message") val message: String,
            )
        }
    }

    /**
     * Keys are the property names as written. Fields with defaults may be missing; dayIdentifier
     * has none, so its key is required even when null. A missing training reads as "No".
     */
    @Serializable
    data class Result(
        val documentNumber: String? = null,
        val dayIdentifier: Long?,
        val zReport: ZReport? = null,
        @Serializable(with = ResultOperationDtoSerializer::class)
        val operation: ResultOperationDto? = null,
        val training: String = "No",
        val uniqueIdentifier: String? = null,
        val date: LocalDateTime? = null,
    )

}
