/*
 * Rebuilds a bill's items inside one transaction body: every original item is deleted by id, then
 * each aggregated item is inserted.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import sk.aldatra.kit.provider.codelists.BillItemEntity

internal class InsertAllToBillTransaction(
    private val originalBillItems: List<BillItemEntity>,
    private val aggregatedBillItems: List<BillItemEntity>,
    private val dataSource: BillsLocalDataSourceImpl
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(
        transaction: TransactionWithoutReturn
    ) {

        // Deleting first means an aggregated item that reuses an original id does not meet the old
        // row when it is inserted.
        originalBillItems.forEach {
            dataSource.database.billItemQueries.deleteBillItem(it.id)
        }

        aggregatedBillItems.forEach {
            dataSource.database.billItemQueries.insertBillItem(it)
        }
    }
}
