/*
 * Holds a document with nested items and flags for kotlinx.serialization; properties defaulting to
 * null may be absent from input.
 */
package sk.aldatra.kit.provider.server.distribution.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if uId, documentType, documentNumber or priceTotalInclVat is missing, since they
 * have no defaults.
 */
@Serializable
data class DistributionDocumentDto(
    val uId: String,
    val documentType: Int,
    val paymentDocumentType: Int? = null,
    val documentNumber: String,
    val date: String? = null,
    val barcode: String? = null,
    val reference: String? = null,
    val priceTotalInclVat: Double,
    val currency: String? = null,
    val allowedPaymentTypes: List<Int>? = null,
    val flags: Flags? = null,
    val items: List<Item>? = null,
    val text1: String? = null,
    val text2: String? = null,
    val text3: String? = null,
    val textLong1: String? = null,
    val implementationPartnerId: Int? = null,
    val order: Int? = null
) {
    /**
     * Only ean, documentStornoReference and externalUId may be omitted; every other item property
     * is required.
     */
    @Serializable
    data class Item(
        val article: String,
        val ean: String? = null,
        val name: String,
        val vatId: Short,
        val measureUnitId: Short,
        val behavior: Int,
        val quantity: Double,
        val priceInclVat: Double,
        val priceTotalInclVat: Double,
        val documentStornoReference: String? = null,
        val externalUId: String? = null
    )

    /**
     * A present flags object must carry itemsQuantityConfirmation.
     */
    @Serializable
    data class Flags(val itemsQuantityConfirmation: Int)
}
