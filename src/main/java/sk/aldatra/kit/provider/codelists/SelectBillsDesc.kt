/*
 * Holds one bill summary row with a typed id and BillType; equality and copy cover all nine
 * fields.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

data class SelectBillsDesc(
    val id: Bill.Id,
    val number: String?,
    val fiscal_document_number: String?,
    val type: BillType,
    val processed_at_utc: Instant?,
    val user_id: Long,
    val processed_total_sum_incl_disc: Double?,
    val is_forbidden_cancellation: Boolean,
    val reference: String?,
)
