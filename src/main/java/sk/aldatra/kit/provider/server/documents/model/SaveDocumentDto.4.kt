package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties are private with no getters, so nothing in Kotlin reads them; they exist only to be
 * serialized, which is why the unused warnings are suppressed.
 */
@Suppress("UNUSED_PARAMETER", "unused")
@Serializable
class SaveDocumentDto internal constructor(
    private val serialNumber: String,
) {

    /**
     * discounts has no default value, so it is always encoded, and an empty list is written as [].
     */
    @Serializable
    class Document(
        private val discounts: List<Discount>,
    ) {

        @Serializable
        class Header internal constructor(
            @SerialName("Uniqueidentifier")
            private val uniqueIdentifier: String,
            @SerialName("GiveMoneyBack")
            private val giveMoneyBack: Double,
            @SerialName("xDate")
            @Serializable(with = InstantIso8601Serializer::class)
            private val date: Instant,
            @SerialName("CashierID")
            private val cashierId: String?,
            @SerialName("Cashier")
            private val cashier: String?,
            @SerialName("SellerID")
            private val sellerId: String? = null,
            @SerialName("Seller")
            private val seller: String? = null,
            @SerialName("Total")
            private val total: Double? = null,
            @SerialName("Subtotal")
            private val subtotal: Double? = null,
            @SerialName("Rounding")
            private val rounding: Double,
            @SerialName("Mode")
            @Serializable(with = ModeDtoSerializer::class)
            private val mode: ModeDto,
            @SerialName("DocumentNumber")
            private val documentNumber: String,
            @SerialName("DocumentNo")
            private val documentNo: String? = null,
            @SerialName("DocumentBarcode")
            private val documentBarcode: String? = null,
            @SerialName("PriceCode")
            private val priceCode: Long? = null,
            @SerialName("RestaurantTableId")
            private val restaurantTableId: Long? = null,
            @SerialName("ArticlesListId")
            private val articlesListId: Long? = null,
            @SerialName("Reference")
            private val reference: String? = null,
            @SerialName("PairingUId")
            private val pairingUId: String? = null,
            @SerialName("Copies")
            private val copies: Int? = null,
            @SerialName("Desc1")
            private val desc1: String? = null,
            @SerialName("Desc3")
            private val desc3: String? = null,
        )

        @Serializable
        class Item
        internal constructor(
            private val type: DocumentItemTypeDto,
            private val articleNumber: String,
            private val description: String,
            private val unitId: Short,
            private val ean: String,
            private val discountedPrice: Double,
            private val quantity: Double,
            private val normalPrice: Double,
            private val originalPrice: Double,
            private val changedPrice: Double,
            private val price: Double,
            private val itemValue: Double,
            private val itemNettoTotalValue: Double,
            private val itemFiscalVatBase: Double,
            private val itemFiscalVatValue: Double,
            private val itemBarCode: String,
            private val vatId: Int,
            private val vatValue: Double,
            private val percentage: Double,
            private val isReturnablePackage: Boolean,
            private val reference: String,
            private val isNetto: Boolean,
            private val itemTextLong1: String,
            private val discounts: List<Discount>,
            private val serialNumber: String,
        )
    }
}
