package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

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
    // Arguments are positional. Name and code are both String?, so swapping them would still
    // compile but fill the wrong fields.
    override operator fun invoke(
        id: Bill.Id,
        name: String?,
        code: String?,
        type: BillType,
        processed_at_utc: Instant?,
        amount: Long,
        percentual_discount: Double?,
        is_vat_payer: Boolean,
        cash_register_code: String?
    ): SelectBillsDesc = SelectBillsDesc(
        id,
        name,
        code,
        type,
        processed_at_utc,
        amount,
        percentual_discount,
        is_vat_payer,
        cash_register_code
    )
}
