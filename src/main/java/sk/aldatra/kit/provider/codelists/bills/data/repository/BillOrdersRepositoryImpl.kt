/*
 * Wraps a BillsLocalDataSource, passing writes through unchanged and turning its entity flows into
 * domain models. Each read returns a Flow that re-maps every emission with toBillOrder,
 * BillEntityMapper.toBillItems or the private removed-item helper. Removed-item reads do the most
 * work: for each row the helper suspends for one or two more order lookups and joins the results
 * into one BillOrderRemovedItem. The only state is the two constructor dependencies.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemViewEntity
import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrder
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.data.toLastShopScopedOrderNumber
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.ShopScopedOrderNumber
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository

class BillOrdersRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource,
    private val billEntityMapper: BillEntityMapper,
) : BillOrdersRepository {

    /**
     * The shop-scoped number may be null while the bill-scoped number is required; all arguments
     * reach the data source as given, with no checks or defaults here.
     */
    override suspend fun createOrderForBillItems(
        shopScopedOrderNumber: Int?,
        billScopedOrderNumber: Int,
        printStatus: BillOrderPrintStatus,
        billItemIds: List<BillItem.Id>,
        removedBillItemIds: List<BillOrderRemovedItem.Id>
    ) {
        billsLocalDataSource.createOrderForBillItems(
            shopScopedOrderNumber = shopScopedOrderNumber,
            billScopedOrderNumber = billScopedOrderNumber,
            printStatus = printStatus,
            billItemIds = billItemIds,
            removedBillItemIds = removedBillItemIds,
        )
    }

    override fun getBillOrder(billOrderId: BillOrder.Id): Flow<BillOrder?> {
        // A missing order emits null instead of ending the flow; only non-null entities are
        // converted.
        return billsLocalDataSource.getBillOrder(id = billOrderId).map {
            it?.toBillOrder()
        }
    }

    override fun getBillOrdersForStatus(status: BillOrderPrintStatus): Flow<List<BillOrder>> {
        // Each emitted list is converted item by item, so an empty list stays empty.
        return billsLocalDataSource.getBillOrdersForStatus(status = status).map { billOrders ->
            billOrders.map { it.toBillOrder() }
        }
    }

    override fun getBillItemsForOrder(billOrderId: BillOrder.Id): Flow<List<BillItem>> {
        return billsLocalDataSource.getBillItemsForBillOrder(billOrderId)
            .map { billEntityMapper.toBillItems(it) }
    }

    /**
     * A single suspend read, not a flow: it gives null when the data source has no shop-scoped
     * order.
     */
    override suspend fun getLastShopScopedOrderNumber(): ShopScopedOrderNumber? {
        return billsLocalDataSource.getLastShopScopedBillOrder()?.toLastShopScopedOrderNumber()
    }

    override suspend fun updateOrderPrintStatus(
        billOrderId: BillOrder.Id,
        printStatus: BillOrderPrintStatus
    ) {
        billsLocalDataSource.updateBillOrderPrintStatus(
            id = billOrderId,
            printStatus = printStatus,
        )
    }

    /**
     * The data source decides which orders count as failed; this call only supplies the new
     * status.
     */
    override suspend fun updateFailedOrdersPrintStatus(printStatus: BillOrderPrintStatus) {
        billsLocalDataSource.updateFailedOrdersPrintStatus(printStatus = printStatus)
    }

    override suspend fun updateBillOrderRemovedItem(billOrderRemovedItem: BillOrderRemovedItem) {
        billsLocalDataSource.updateBillOrderRemovedItem(
            billOrderRemovedItem = billOrderRemovedItem,
        )
    }

    override fun getBillOrderRemovedItemsForBill(billId: Bill.Id): Flow<List<BillOrderRemovedItem>> {
        // Every emission runs the per-row lookups again, so a list of 3 rows costs up to 6 extra
        // order reads each time it changes.
        return billsLocalDataSource.getBillOrderRemovedItemsForBillId(billId = billId)
            .map { billOrderRemovedItemsVE -> billOrderRemovedItemsVE.toBillOrderRemovedItems() }
    }

    override fun getBillOrderRemovedItemsForOrder(
        billOrderId: BillOrder.Id
    ): Flow<List<BillOrderRemovedItem>> {
        return billsLocalDataSource.getBillOrderRemovedItemsForBillOrder(billOrderId = billOrderId)
            .map { billOrderRemovedItemsVE -> billOrderRemovedItemsVE.toBillOrderRemovedItems() }
    }

    // Removed items whose original order can't be found are skipped.
    private suspend fun List<BillOrderRemovedItemViewEntity>.toBillOrderRemovedItems(): List<BillOrderRemovedItem> {
        // firstOrNull takes only the current value of each lookup flow, so the helper does not
        // keep collecting. For rows A and B where only A's original order exists, the result has
        // one element.
        return mapNotNull { billOrderRemovedItemVE ->
            val originalBillOrderVE = billsLocalDataSource.getBillOrder(
                id = billOrderRemovedItemVE.original_bill_order_id,
            ).firstOrNull() ?: return@mapNotNull null
            val originalBillOrder = originalBillOrderVE.toBillOrder()
            // A removed item may have no removing order; then, or when that lookup finds nothing,
            // newBillOrder is null and the row is still kept.
            val removalBillOrder = billOrderRemovedItemVE.bill_order_id?.let { billOrderId ->
                billsLocalDataSource.getBillOrder(id = billOrderId).firstOrNull()
                    ?.toBillOrder()
            }
            billOrderRemovedItemVE.toBillOrderRemovedItem(
                originalBillOrder = originalBillOrder,
                newBillOrder = removalBillOrder,
            )
        }
    }
}
