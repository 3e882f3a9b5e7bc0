/*
 * Holds a bill's id, type and user id, plus a processing instant and processed total, either of
 * which may be null.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

data class SelectDepositsAndWithdrawalsDesc(
    val id: Bill.Id,
    val type: BillType,
    val processed_at_utc: Instant?,
    val user_id: Long,
    val processed_total_sum_incl_disc: Double?,
)
