package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class SaveDocumentDto(
    private val result: Result,
) {
    @Serializable
    public class Document {
        /**
         * Realization is decoded by RealizationDtoSerializer instead of the generated serializer.
         * Realization and CardPaymentDetails default to null when absent, while the other keys are
         * required.
         */
        @Serializable
        public data class Payment(
            @SerialName("PaymentID")
            private val paymentId: Long,
            @SerialName("Value")
            private val value: Double,
            @SerialName("Description")
            private val description: String,
            @SerialName("Realization")
            @Serializable(with = RealizationDtoSerializer::class)
            private val realization: RealizationDto? = null,
            @SerialName("CardPaymentDetails")
            private val cardPaymentDetails: CardPaymentDetails? = null,
        ) {
            /**
             * Only Gratuity has a default, so it is the only key that may be missing. MaskedPan
             * and VS are nullable but have no default, so by default the key must still be
             * present, possibly as null. DateTime is read as an ISO-8601 string.
             */
            @Serializable
            public data class CardPaymentDetails(
                @SerialName("Result")
                val result: String,
                @SerialName("ResultId")
                val resultId: String,
                @SerialName("CardHash")
                val cardHash: String,
                @SerialName("MaskedPan")
                val maskedPan: String?,
                @SerialName("AID")
                val aid: String,
                @SerialName("CardType")
                val cardType: String,
                @SerialName("TID")
                val tid: String,
                @SerialName("AuthorizationCode")
                val authorizationCode: String,
                @SerialName("SequenceNumber")
                val sequenceNumber: String,
                @SerialName("VS")
                val variableSymbol: String?,
                @SerialName("DateTime")
                val dateTime: Instant,
                @SerialName("PINCheck")
                val pinCheck: String,
                @SerialName("SignCheck")
                val signatureCheck: String,
                @SerialName("Gratuity")
                val gratuity: Double? = null,
                @SerialName("Message")
                val message: String,
            )
        }
    }
}
