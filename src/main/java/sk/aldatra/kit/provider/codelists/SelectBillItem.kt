/*
 * Holds one bill line's values as a read-only record: price, quantity, discounts, totals and
 * codes, plus a trailing id_, name_ and number-format group, with value equality over all fields.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

/**
 * Only netto, the two discounts, reference, plu, ean and name_ may be null; created_at_utc is an
 * absolute kotlinx Instant, not a local time.
 */
data class SelectBillItem(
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
    val type: Int
)
