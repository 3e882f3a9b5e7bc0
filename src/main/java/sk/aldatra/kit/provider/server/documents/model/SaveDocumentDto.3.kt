package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * kdsData has a default, so a payload may leave it out and it decodes as null.
 */
@Serializable
data class SaveDocumentDto(
    val deviceId: String,
    val header: Document.Header,
    val items: List<DocumentItem>,
    val payments: List<PaymentData>,
    val fetchFullData: Boolean,
    val validation: Validation,
    val application: Application,
    val sendEmailByXpayaConfiguration: Boolean,
    val kdsData: KdsData? = null,
) {

    /**
     * customer may be absent from the payload.
     */
    @Serializable
    data class Document(
        val customer: CustomerDto? = null,
        val header: Header
    ) {
        /**
         * Fields without a default, such as cashierId and cashier, must appear in the JSON even
         * when null under default Json settings. xDate travels as an ISO-8601 string, and mode
         * uses ModeDtoSerializer.
         */
        @Serializable
        data class Header(
            val uniqueIdentifier: String,
            val giveMoneyBack: Double,
            @Serializable(with = InstantIso8601Serializer::class)
            val xDate: Instant,
            val cashierId: String?,
            val cashier: String?,
            val sellerId: String? = null,
            val seller: String? = null,
            val total: Double? = null,
            val subtotal: Double? = null,
            val rounding: Double,
            @Serializable(with = ModeDtoSerializer::class)
            val mode: ModeDto,
            val documentNumber: String,
            val documentNo: String? = null,
            val documentBarcode: String? = null,
            val priceCode: Long? = null,
            val restaurantTableId: Long? = null,
            val articlesListId: Long? = null,
            val reference: String? = null,
            val pairingUId: String? = null,
            val copies: Int? = null,
            val reason: String? = null,
            val note: String? = null,
        )
    }

}
