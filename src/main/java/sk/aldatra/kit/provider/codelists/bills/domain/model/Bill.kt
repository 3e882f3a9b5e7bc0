package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.tool.common.isNegative

/**
 * Only Sale and NonTax bills qualify, and only when cancellation is not forbidden and the total is
 * not negative. For example, a Sale totalling -5.0 cannot be cancelled.
 */
fun isCancellationAllowed(
    billType: BillType,
    isForbiddenCancellation: Boolean,
    totalSumIncDisc: Double
) = billType in setOf(BillType.Sale, BillType.NonTax)
        && !isForbiddenCancellation
        && !totalSumIncDisc.isNegative()

/**
 * Bills without parked or table data are dropped, because null never equals the non-null tableId.
 */
fun List<Bill>.filterBillsForTable(tableId: Table.Id): List<Bill> {
    return filter { bill -> bill.parkedData?.tableData?.id == tableId }
}
