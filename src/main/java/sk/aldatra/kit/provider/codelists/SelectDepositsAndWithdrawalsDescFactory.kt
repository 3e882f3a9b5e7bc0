/*
 * Builds one SelectDepositsAndWithdrawalsDesc from five column values. Its signature equals the
 * mapper type SelectDepositsAndWithdrawalsDescMapper takes, so it can serve as that mapper.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * These are the same value types as the matching SelectBillsDesc fields, without number,
 * fiscal_document_number, is_forbidden_cancellation and reference.
 */
internal object SelectDepositsAndWithdrawalsDescFactory :
    Function5<
            Bill.Id,
            BillType,
            Instant?,
            Long,
            Double?,
            SelectDepositsAndWithdrawalsDesc
            > {
    // Parameters match mapper columns 0 to 4 in order. Only the timestamp and the total accept
    // null.
    override operator fun invoke(
        id: Bill.Id,
        type: BillType,
        processed_at_utc: Instant?,
        user_id: Long,
        processed_total_sum_incl_disc: Double?
    ): SelectDepositsAndWithdrawalsDesc = SelectDepositsAndWithdrawalsDesc(
        id,
        type,
        processed_at_utc,
        user_id,
        processed_total_sum_incl_disc
    )
}
