/*
 * Holds one flat, immutable row that pairs a bill's own fields with the optional fields of a
 * single bill item and a Long item count, declaring no behavior of its own.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * As a data class, equality, hashCode and copy cover every constructor property, so two rows
 * sharing one id but differing in any bill_item_* value compare unequal; every bill_item_* field
 * may be null, while number_of_bill_items never is.
 */
data class BillViewEntity(
    val id: Bill.Id,
    val closure_id: Long?,
    val uuid: String,
    val number: String?,
    val name: String,
    val type: BillType,
    val user_id: Long,
    val created_at_utc: Instant,
    val processed_at_utc: Instant?,
    val sent_to_portal_at_utc: Instant?,
    val status: BillEntityStatus,
    val processed_total_sum_incl_disc: Double?,
    val rounding: Double?,
    val fiscal_document_number: String?,
    val fiscal_code: String?,
    val fiscal_uuid: String?,
    val is_forbidden_cancellation: Boolean,
    val reference: String?,
    val pairingUid: String?,
    val documentNumber: Int,
    val reason: String?,
    val note: String?,
    val paragon_number: String?,
    val paragon_datetime: Instant?,
    val originally_processed_at_utc: Instant?,
    val amount_discount: Double?,
    val percentual_discount: Int?,
    val parked_document_id: String?,
    val parked_document_table_id: Long?,
    val last_parked_at_utc: Instant?,
    val parked_document_table_name: String?,
    val parked_document_table_group_name: String?,
    val bill_item_id: BillItem.Id?,
    val bill_item_unit_price_incl_vat: Double?,
    val bill_item_netto: Boolean?,
    val bill_item_quantity: Double?,
    val bill_item_amount_discount: Double?,
    val bill_item_percentual_discount: Int?,
    val number_of_bill_items: Long,
)
