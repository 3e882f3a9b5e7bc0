/*
 * Writes bill data to the local database in fixed groups of statements: a whole bill with all its
 * child rows, the swap of items for aggregated ones, parking, discount, notes, a new kitchen order
 * and the bill lock. The TransactionWithoutReturn extensions run inside a transaction the caller
 * has already opened and reach the database through the data source they are given. The other
 * functions use the data source's database directly. Most writes are insert-or-replace, so running
 * a call again with the same ids overwrites rows instead of adding duplicates.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import kotlin.jvm.internal.Ref
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.LockedBillEntity
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.randomUUID

// Transaction and block bodies of BillsLocalDataSourceImpl (their compiled lambda forms are
// ParkBillAction, LockBillTransaction, CreateOrderForBillItemsTransaction and UpdateDiscountSuspend).

internal fun BillsLocalDataSourceImpl.insertOrReplaceFullBillDataTransaction(
    bill: BillEntity,
    billItems: List<BillItemEntity>,
    billItemNotes: List<BillItemNoteEntity>,
    parkingInfo: ParkedDocumentEntity?,
    billOrders: List<BillOrderEntity>,
    removedBillItems: List<BillOrderRemovedItemEntity>,
) {
    // Rows are written parent before child: the bill, then its orders, then items and the rows
    // that hang on them. This matches the order-before-items rule in
    // createOrderForBillItemsTransaction.
    database.billQueries.insertOrReplaceBill(bill)
    billOrders.forEach { database.billOrderQueries.insertOrReplaceBillOrder(it) }
    billItems.forEach { database.billItemQueries.insertOrReplaceBillItem(it) }
    billItemNotes.forEach { database.billItemNoteQueries.insertOrReplaceBillItemNote(it) }
    removedBillItems.forEach { database.billOrderRemovedItemQueries.insertOrReplaceItem(it) }
    // Parking info is optional; a null value leaves any stored parked row untouched.
    parkingInfo?.let { database.parkedDocumentQueries.insertOrReplaceParkedBill(it) }
}

/** The original items are removed and the aggregated ones written in their place. */
internal fun TransactionWithoutReturn.insertAllToBillTransaction(
    originalBillItems: List<BillItemEntity>,
    aggregatedBillItems: List<BillItemEntity>,
    dataSource: BillsLocalDataSourceImpl,
) {
    // Deletes run before inserts, so an aggregated item that reuses an original item's id is
    // written back and not lost. In the reverse order it would be replaced and then deleted.
    originalBillItems.forEach { dataSource.database.billItemQueries.deleteBillItem(it.id) }
    aggregatedBillItems.forEach { dataSource.database.billItemQueries.insertOrReplaceBillItem(it) }
}

internal fun BillsLocalDataSourceImpl.parkBillBlock(
    parkedId: String?,
    billId: Bill.Id,
    tableId: Long?,
    name: String?,
) {
    // A null parkedId means the bill is not parked yet, so a new row with a fresh UUID and the
    // current time is created.
    if (parkedId == null) {
        database.parkedDocumentQueries.insertOrReplaceParkedBill(
            ParkedDocumentEntity(randomUUID(), billId, tableId, Clock.System.now())
        )
    } else {
        // Otherwise the bill's existing parked row, matched by bill id, gets the new table and the
        // current time.
        database.parkedDocumentQueries.updateParkedBill(tableId, Clock.System.now(), billId)
    }
    // Parking resets the bill's sent-to-portal timestamp.
    database.billQueries.resetSentToPortalTimestamp(billId)
    // A null name keeps the stored bill name.
    name?.let { database.billQueries.updateBillName(it, billId) }
}

internal fun BillsLocalDataSourceImpl.updateDiscountBlock(discount: Discount, billId: Bill.Id) {
    // Only one of the two discount columns is filled and the other is cleared. For example, a 10
    // percent discount is stored as (null, 10), which drops any earlier value discount.
    when (discount) {
        is Discount.Percentage -> database.billQueries.updateDiscount(null, discount.percent, billId)
        is Discount.Valuable -> database.billQueries.updateDiscount(discount.value, null, billId)
    }
}

internal fun TransactionWithoutReturn.updateBillItemNotesTransaction(
    notes: List<BillItemNoteEntity>,
    dataSource: BillsLocalDataSourceImpl,
) {
    // Notes whose ids already exist are overwritten.
    notes.forEach { dataSource.database.billItemNoteQueries.insertOrReplaceBillItemNote(it) }
}

internal fun TransactionWithoutReturn.createOrderForBillItemsTransaction(
    orderId: BillOrder.Id,
    source: BillsLocalDataSourceImpl,
    shopScopedOrderNumber: Int?,
    billScopedOrderNumber: Int,
    printStatus: BillOrderPrintStatus,
    billItemIds: List<BillItem.Id>,
    removedBillItemIds: List<BillOrderRemovedItem.Id>,
) {
    // The order row is written before any item points at it.
    source.database.billOrderQueries.insertOrReplaceBillOrder(
        BillOrderEntity(orderId, shopScopedOrderNumber, billScopedOrderNumber, Clock.System.now(), printStatus)
    )
    // Moves the listed bill items and removed items onto the order that was just written.
    source.database.billOrderQueries.updateBillItemsOrder(orderId, billItemIds)
    source.database.billOrderRemovedItemQueries.updateOrderForItemIds(orderId, removedBillItemIds)
}

internal fun TransactionWithoutReturn.lockBillTransaction(
    dataSource: BillsLocalDataSourceImpl,
    billId: Bill.Id,
    deviceId: String,
    locked: Ref.BooleanRef,
) {
    // The lock is attempted first, then its holder is read back. If another device already held
    // the lock, or no row exists, the result is false.
    dataSource.database.lockedBillQueries.lockBill(LockedBillEntity(billId, deviceId))
    val lockingDeviceId = dataSource.database.lockedBillQueries.getLockingDeviceId(billId).executeAsOneOrNull()
    // The bill counts as locked only if this device holds the lock after the attempt.
    locked.element = lockingDeviceId?.device_id == deviceId
}
