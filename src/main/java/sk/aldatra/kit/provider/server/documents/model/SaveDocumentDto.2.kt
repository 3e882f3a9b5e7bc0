package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only items must be present. Any other key that is missing decodes as null.
 */
@Serializable
internal data class SaveDocumentDto(
    val modifiers: ModifiersDto? = null,
    val items: ItemsDto,
    val printOptions: PrintOptionsDto? = null,
    val hash: String? = null,
    val columnsToLargerFont: List<Int>? = null,
) {
    @Serializable
    class Document(
        @SerialName("InitDocumentType")
        val initDocumentType: String? = null,
        @SerialName("Header")
        @Required
        val header: Header,
        @SerialName("Discounts")
        @Required
        val discounts: List<Discount>,
        @SerialName("Payments")
        @Required
        val payments: List<Payment>,
        @SerialName("AllItems")
        @Required
        val allItems: List<Item>,
    ) {
        /**
         * The cashierId and cashier keys must always be present, though their value may be null.
         * xDate is read and written as an ISO-8601 string, and any other form fails to decode.
         */
        @Serializable
        class Header(
            @Required
            val uniqueIdentifier: String,
            @Required
            val giveMoneyBack: Double,
            @Required
            val xDate: Instant,
            @Required
            val cashierId: String?,
            @Required
            val cashier: String?,
            val sellerId: String? = null,
            val seller: String? = null,
            val total: Double? = null,
            val subtotal: Double? = null,
            @Required
            val rounding: Double,
            @Required
            val mode: ModeDto,
            @Required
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

        /**
         * Percentage is an Int, so a fractional value such as 12.5 fails to decode. BaseValue is
         * the only key that may be left out.
         */
        @Serializable
        data class Discount(
            @SerialName("DiscountDescription")
            @Required
            val description: String,
            @SerialName("DiscountValue")
            @Required
            val discountValue: Double,
            @SerialName("BaseValue")
            val baseValue: Double? = null,
            @SerialName("Percentage")
            @Required
            val percentage: Int,
        )
    }

}
