/*
 * Holds one bill item record as an immutable value, with the equals, hashCode, copy and componentN
 * functions that a data class generates.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

/**
 * Only netto, amount_discount, percentual_discount, reference, plu, ean and name_ may be null, and
 * created_at_utc is a kotlinx.datetime Instant.
 */
data class SelectBillItems(
    val id: Long,
    val name: String,
    val short_name: String,
    val bill_id: Long,
    val vat_group_id: Short,
    val measure_unit_id: Short,
    val article_id: Long,
    val created_at_utc: Instant,
    val unit_price_incl_vat: Double,
    val total_sum: Double,
    val netto: Boolean?,
    val quantity: Double,
    val amount_discount: Double?,
    val percentual_discount: Int?,
    val total_sum_with_discount: Double,
    val reference: String?,
    val plu: String?,
    val ean: String?,
    val cancelled_quantity: Double,
    val id_: Short,
    val name_: String?,
    val decimal_places: Int,
    val default_value: Int,
    val type: Int,
)
