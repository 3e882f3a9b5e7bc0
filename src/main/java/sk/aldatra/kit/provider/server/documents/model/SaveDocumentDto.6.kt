package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no fields; it and Document only group the nested types.
 */
@Serializable
class SaveDocumentDto {
    @Serializable
    class Document {
        @Serializable
        data class Item(
            @SerialName("Type")
            @Serializable(with = DocumentItemTypeDtoSerializer::class)
            val type: DocumentItemTypeDto,
            @SerialName("ArticleNumber")
            val articleNumber: String?,
            @SerialName("Description")
            val description: String,
            @SerialName("UnitID")
            val unitId: Short,
            @SerialName("EAN")
            val ean: String?,
            @SerialName("Discounted_Price")
            val discountedPrice: Double,
            @SerialName("Quantity")
            val quantity: Double,
            @SerialName("NormalPrice")
            val normalPrice: Double,
            @SerialName("OriginalPrice")
            val originalPrice: Double,
            @SerialName("ChangedPrice")
            val changedPrice: Double,
            @SerialName("Price")
            val price: Double,
            @SerialName("ItemValue")
            val itemValue: Double,
            @SerialName("ItemNettoTotalValue")
            val itemNettoTotalValue: Double,
            @SerialName("ItemFiscalVatBase")
            val itemFiscalVatBase: Double,
            @SerialName("ItemFiscalVatValue")
            val itemFiscalVatValue: Double,
            @SerialName("ItemBarCode")
            val itemBarCode: String?,
            @SerialName("VATID")
            val vatId: Int,
            @SerialName("VATValue")
            val vatValue: Double,
            @SerialName("Percentage")
            val percentage: Double,
            @SerialName("ReturnablePackage")
            val returnablePackage: Boolean,
            @SerialName("Reference")
            val reference: String,
            @SerialName("Netto")
            val netto: Boolean,
            @SerialName("ItemTextLong1")
            val itemTextLong1: String,
            @SerialName("Discounts")
            val discounts: List<Discount>,
            @SerialName("SerialNo")
            val serialNo: String?,
        )

        @Serializable
        data class Payment(
            val paymentId: Long,
            val value: Double,
            val description: String,
            @Serializable(with = RealizationDtoSerializer::class)
            val realization: RealizationDto? = null,
            val cardPaymentDetails: CardPaymentDetails? = null,
        )
    }
}
