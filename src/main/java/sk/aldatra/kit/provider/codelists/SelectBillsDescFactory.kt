/*
 * Builds one SelectBillsDesc from nine column values. Its signature equals the mapper type
 * SelectBillsDescMapper takes, so this object can be passed straight to it as that mapper.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * The nullability of each type argument mirrors the mapper's columns. Only id, type, user_id and
 * is_forbidden_cancellation are non-null, and these are the columns SelectBillsDescMapper reads
 * with !!.
 */
internal object SelectBillsDescFactory : Function9<
        Bill.Id,
        String?,
        String?,
        BillType,
        Instant?,
        Long,
        Double?,
        Boolean,
        String?,
        SelectBillsDesc
        > {
    // Arguments are positional. number and fiscal_document_number are both String?, so swapping
    // them would still compile but fill the wrong fields.
    override operator fun invoke(
        id: Bill.Id,
        number: String?,
        fiscal_document_number: String?,
        type: BillType,
        processed_at_utc: Instant?,
        user_id: Long,
        processed_total_sum_incl_disc: Double?,
        is_forbidden_cancellation: Boolean,
        reference: String?
    ): SelectBillsDesc = SelectBillsDesc(
        id,
        number,
        fiscal_document_number,
        type,
        processed_at_utc,
        user_id,
        processed_total_sum_incl_disc,
        is_forbidden_cancellation,
        reference
    )
}
