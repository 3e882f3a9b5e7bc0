package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable

/**
 * The private serialNumber is still written and read by the generated serializer, because it is a
 * constructor property.
 */
@Serializable
class SaveDocumentDto(
    private val serialNumber: String,
)
{
    /**
     * Document is only nested by name: SaveDocumentDto does not hold a Document, so its encoding
     * has serialNumber alone.
     */
    @Serializable
    class Document(
        val discounts: List<Discount>,
    ){

        /**
         * No property has a default, so decoding needs every key, including the nullable ones.
         */
        @Serializable
        data class Item(
            @Serializable(with = DocumentItemTypeDtoSerializer::class)
            val type: DocumentItemTypeDto,
            val articleNumber: String?,
            val description: String,
            val unitId: Short,
            val ean: String?,
            val discountedPrice: Double,
            val quantity: Double,
            val normalPrice: Double,
            val originalPrice: Double,
            val changedPrice: Double,
            val price: Double,
            val itemValue: Double,
            val itemNettoTotalValue: Double,
            val itemFiscalVatBase: Double,
            val itemFiscalVatValue: Double,
            val itemBarCode: String?,
            val vatId: Int,
            val vatValue: Double,
            val percentage: Double,
            val isReturnablePackage: Boolean,
            val reference: String,
            val isNetto: Boolean,
            val itemTextLong1: String,
            val discounts: List<Discount>,
            val serialNumber: String?,
        )
    }
}
