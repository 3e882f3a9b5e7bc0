/*
 * Holds one bill line for serialization, with its price, quantity, VAT and discount values,
 * cancelled quantity, and links to its bill, its article and an optional parent line.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * With default Json settings every property must appear in the input, nullable ones included,
 * because none has a default value; createdAtUtc is read through the ISO-8601 Instant serializer
 * from kotlinx.datetime.
 */
@Serializable
data class BillItemDto(
    val id: String,
    val name: String,
    val shortName: String,
    val billId: String,
    val vatGroupIndex: Int,
    val measureUnitId: Short,
    val articleId: Long,
    val createdAtUtc: Instant,
    val unitPriceInclVat: Double,
    val netto: Boolean?,
    val quantity: Double,
    val amountDiscount: Double?,
    val percentualDiscount: Int?,
    val reference: String?,
    val plu: String?,
    val ean: String?,
    val cancelledQuantity: Double,
    val parentId: String?,
    val articleTypeId: Long?,
    val serialNumber: String?,
    val vatGroupRate: Double,
    val processedTotalSumInclDisc: Double?,
    val billOrderId: String?
)
