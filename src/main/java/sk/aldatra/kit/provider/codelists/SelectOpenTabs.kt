/*
 * Holds one flat row describing an open bill together with its optional parked table, table group,
 * a single bill item, its order and its measure unit; only the bill's id, name and creation
 * instant are required.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

/**
 * Every field after created_at_utc is nullable, so readers must handle a row whose table, item,
 * order or measure unit values are absent, and the bill's amount and percentual discounts can each
 * be null independently.
 */
data class SelectOpenTabs(
    val id: Bill.Id,
    val name: String,
    val created_at_utc: Instant,
    val amount_discount: Double?,
    val percentual_discount: Int?,
    val parked_document_table_id: Long?,
    val parked_document_table_name: String?,
    val locked_by_device_id: String?,
    val parked_document_table_group_name: String?,
    val bill_item_id: BillItem.Id?,
    val bill_item_name: String?,
    val bill_item_unit_price_incl_vat: Double?,
    val bill_item_netto: Boolean?,
    val bill_item_quantity: Double?,
    val bill_item_amount_discount: Double?,
    val bill_item_percentual_discount: Int?,
    val measure_unit_id: Short?,
    val bill_scoped_order_number: Int?,
    val bill_order_created_at: Instant?,
    val measure_unit_name: String?,
    val measure_unit_decimal_places: Int?,
    val measure_unit_type: Int?,
    val measure_unit_default_value: Int?
)
