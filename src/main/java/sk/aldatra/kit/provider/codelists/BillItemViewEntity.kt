/*
 * Holds one bill item together with related values in a single flat, immutable record: the item's
 * own price, quantity, discount and cancellation figures sit beside columns for its measure unit,
 * article type, print-order settings, article text, the bill's discounts and its bill order. No
 * behaviour is defined beyond what a Kotlin data class generates.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

/**
 * Equality, hashCode and copy cover every property, so two records differ if any joined value
 * differs, even with the same id. Most related-entity properties are nullable, so a record can be
 * built when a measure unit, article type or bill order value is absent.
 */
data class BillItemViewEntity(
    val id: BillItem.Id,
    val name: String,
    val short_name: String,
    val bill_id: Bill.Id,
    val vat_group_index: Int,
    val measure_unit_id: Short,
    val article_id: Long,
    val created_at_utc: Instant,
    val unit_price_incl_vat: Double,
    val netto: Boolean?,
    val quantity: Double,
    val amount_discount: Double?,
    val percentual_discount: Int?,
    val reference: String?,
    val plu: String?,
    val ean: String?,
    val cancelled_quantity: Double,
    val parent_id: BillItem.Id?,
    val article_type_id: Long?,
    val serial_number: String?,
    val vat_group_rate: Double,
    val processed_total_sum_incl_disc: Double?,
    val bill_order_id: BillOrder.Id?,
    val measure_unit_name: String?,
    val measure_unit_decimal_places: Int?,
    val measure_unit_type: Int?,
    val measure_unit_default_value: Int?,
    val article_type_base_type: Int?,
    val article_type_name: String?,
    val article_type_text: String?,
    val article_type_intangible: Boolean?,
    val article_type_service: Boolean?,
    val article_type_product: Boolean?,
    val article_type_material: Boolean?,
    val article_type_returnable_pack: Boolean?,
    val article_type_win_payout: Boolean?,
    val print_order_enabled: Boolean?,
    val print_order_printer_id: Long?,
    val article_text_1: String?,
    val text_code_list_1_id: Int?,
    val max_sale_quantity: Double?,
    val article_vat_group_secondary_index: Int?,
    val bill_amount_discount: Double?,
    val bill_percentual_discount: Int?,
    val shop_scoped_order_number: Int?,
    val bill_scoped_order_number: Int?,
    val bill_order_created_at: Instant?,
    val bill_order_print_status: BillOrderPrintStatus?
)
