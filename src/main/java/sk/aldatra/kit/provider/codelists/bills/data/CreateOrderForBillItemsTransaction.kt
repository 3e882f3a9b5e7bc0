/*
 * Records one bill order and attaches bill items to it, meant to run as the body of a SQLDelight
 * transaction. It inserts or replaces the order row stamped with the current time. It then sets
 * that order id on the listed bill items and on the listed removed-item records. Because all three
 * writes share one transaction, they take effect together or not at all.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem

internal class CreateOrderForBillItemsTransaction(
    private val orderId: String,
    private val dataSource: BillsLocalDataSourceImpl,
    private val shopScopedOrderNumber: Int?,
    private val billScopedOrderNumber: Int,
    private val printStatus: BillOrderPrintStatus,
    private val billItemIds: List<BillItem.Id>,
    private val removedBillItemIds: List<BillOrderRemovedItem.Id>
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(
        transaction: TransactionWithoutReturn
    ) {

        val billOrder = BillOrderEntity(
            orderId,
            shopScopedOrderNumber,
            billScopedOrderNumber,
            Clock.System.now(),
            printStatus,
            null
        )

        // The order row is written first, so the items updated next point at an order that already
        // exists.
        dataSource.database.billOrderQueries.insertOrReplaceBillOrder(billOrder)

        dataSource.database.billOrderQueries.updateBillItemsOrder(
            orderId,
            billItemIds
        )

        dataSource.database.billOrderRemovedItemQueries.updateOrderForItemIds(
            orderId,
            removedBillItemIds
        )
    }
}
