/*
 * Joins two bill lists into one, with portal bills first and then the rest, and does no
 * deduplication or sorting.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.BillViewEntity

internal class SelectUnsentBillsCombiner : suspend (List<BillViewEntity>, List<BillViewEntity>) -> List<BillViewEntity> {

    override suspend fun invoke(
        billsFromOrderPortal: List<BillViewEntity>,
        bills: List<BillViewEntity>
    ): List<BillViewEntity> {
        return billsFromOrderPortal + bills
    }
}
