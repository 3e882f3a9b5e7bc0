/*
 * Declares storage for bill orders: creating an order from bill item Ids and removed-item Ids,
 * reading its items and removed items as Flows, and tracking each order's print status.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.ShopScopedOrderNumber

interface BillOrdersRepository {

    /**
     * shopScopedOrderNumber may be null while billScopedOrderNumber is required; the print status
     * is given when the order is created.
     */
    suspend fun createOrderForBillItems(
        shopScopedOrderNumber: Int?,
        billScopedOrderNumber: Int,
        printStatus: BillOrderPrintStatus,
        billItemIds: List<BillItem.Id>,
        removedBillItemIds: List<BillOrderRemovedItem.Id>
    )

    fun getBillItemsForOrder(billOrderId: BillOrder.Id): Flow<List<BillItem>>

    fun getBillOrderRemovedItemsForBill(billId: Bill.Id): Flow<List<BillOrderRemovedItem>>

    /**
     * Callers must handle a null result, for example when picking the next shop-scoped number.
     */
    suspend fun getLastShopScopedOrderNumber(): ShopScopedOrderNumber?

    fun getBillOrdersForStatus(status: BillOrderPrintStatus): Flow<List<BillOrder>>

    suspend fun updateOrderPrintStatus(billOrderId: BillOrder.Id, printStatus: BillOrderPrintStatus)

    /**
     * Sets one status across orders at once and takes no order Id.
     */
    suspend fun updateFailedOrdersPrintStatus(printStatus: BillOrderPrintStatus)

    fun getBillOrder(billOrderId: BillOrder.Id): Flow<BillOrder?>

    fun getBillOrderRemovedItemsForOrder(billOrderId: BillOrder.Id): Flow<List<BillOrderRemovedItem>>

    suspend fun updateBillOrderRemovedItem(billOrderRemovedItem: BillOrderRemovedItem)
}
