/*
 * Declares the local storage contract for bills and the data hung on them: items, item notes,
 * payments with card info, orders with removed items, parking and locking. Most writes are suspend
 * functions; most reads return a Flow for callers to collect, every closure-keyed query is a
 * one-shot suspend call, and the history lists come as Int-keyed PagingSource pages of query rows.
 * Ids travel as the domain value classes Bill.Id, BillItem.Id, BillOrder.Id and BillPayment.Id,
 * while row data uses the entity and query types of the codelists package.
 */
package sk.aldatra.kit.provider.codelists.bills.domain

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillItemViewEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemViewEntity
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.BillViewEntity
import sk.aldatra.kit.provider.codelists.CancelledQuantityInfo
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.SelectBillPayments
import sk.aldatra.kit.provider.codelists.SelectBillPaymentsByClosure
import sk.aldatra.kit.provider.codelists.SelectBillsDesc
import sk.aldatra.kit.provider.codelists.SelectDepositsAndWithdrawalsDesc
import sk.aldatra.kit.provider.codelists.SelectLastShopScopedBillOrder
import sk.aldatra.kit.provider.codelists.SelectOpenTabs
import sk.aldatra.kit.provider.codelists.TipsInfoByClosureId
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.common.price.domain.model.Discount

interface BillsLocalDataSource {

    /**
     * Takes the total, fiscal data and optional reference, pairing uid and reason, and returns the
     * new bill's Bill.Id; reason can be left out because implementations inherit the interface
     * default of null.
     */
    suspend fun insertFinancialOperation(
        userId: Long,
        billTypeId: BillType,
        uuid: String,
        totalSum: Double,
        fiscalData: Bill.FiscalData,
        reference: String?,
        pairingUid: String?,
        reason: String? = null
    ): Bill.Id

    /**
     * Unlike insertFinancialOperation, the reference is required here and no total or fiscal data
     * is passed.
     */
    suspend fun insertInvoice(
        userId: Long,
        billTypeId: BillType,
        reference: String,
        pairingUid: String?
    ): Bill.Id

    /**
     * Returns a Long rather than a domain id, unlike the bill inserts that return Bill.Id.
     */
    suspend fun insertBillPayment(billPaymentEntity: BillPaymentEntity): Long

    suspend fun insertBillPaymentCardInfo(billPaymentCardInfoEntity: BillPaymentCardInfoEntity)

    suspend fun updateBill(entity: BillEntity)

    suspend fun insertBillItem(billItemEntity: BillItemEntity)

    suspend fun updateBillItem(entity: BillItemEntity)

    /**
     * Both the aggregated and the original item lists arrive in a single call, so one
     * implementation handles both sets together.
     */
    suspend fun insertAllToBill(
        aggregatedBillItems: List<BillItemEntity>,
        originalBillItems: List<BillItemEntity>
    )

    suspend fun deleteAllBillItems(billId: Bill.Id)

    suspend fun createEmptyBill(userId: Long, billType: BillType): Bill.Id

    /**
     * Receives the bill and all its dependent rows in one call; parkingInfo is the only optional
     * part, and because it sits before billOrders, a caller that skips it must name the arguments
     * after it.
     */
    suspend fun insertOrReplaceFullBillData(
        bill: BillEntity,
        billItems: List<BillItemEntity>,
        billItemNotes: List<BillItemNoteEntity>,
        parkingInfo: ParkedDocumentEntity? = null,
        billOrders: List<BillOrderEntity>,
        removedBillItems: List<BillOrderRemovedItemEntity>
    )

    suspend fun deleteBillItem(id: BillItem.Id)

    fun selectBillItems(billId: Bill.Id): Flow<List<BillItemViewEntity>>

    fun selectBillItem(id: BillItem.Id): Flow<BillItemViewEntity?>

    suspend fun addBillNote(billId: Bill.Id, note: String)

    /**
     * Passing null is allowed, matching the nullable Bill.rounding.
     */
    suspend fun setBillRounding(billId: Bill.Id, rounding: Double?)

    suspend fun updateBillItemNotes(notes: List<BillItemNoteEntity>)

    suspend fun updateDiscount(billId: Bill.Id, discount: Discount)

    suspend fun deleteBillPayment(id: BillPayment.Id)

    suspend fun deleteBillPayments(billId: Bill.Id)

    suspend fun removeDiscount(billId: Bill.Id)

    suspend fun deleteFullBill(billId: Bill.Id)

    suspend fun forbidCancellationFullBill(billId: Bill.Id)

    /**
     * Takes the id of the device asking for the lock and reports the outcome as a Boolean;
     * isBillLocked and getLockingDeviceId read the lock state back.
     */
    suspend fun lockBill(billId: Bill.Id, deviceId: String): Boolean

    suspend fun unlockBill(billId: Bill.Id)

    /**
     * Declared without suspend, so it returns its answer directly to the caller's thread.
     */
    fun isBillLocked(billId: Bill.Id): Boolean

    /**
     * Every parking detail is nullable, so a bill can be parked with no id, name or table.
     */
    suspend fun parkBill(
        billId: Bill.Id,
        parkedId: String?,
        name: String?,
        tableId: Long?
    )

    suspend fun unparkBill(billId: Bill.Id)

    fun selectUnsentBills(): Flow<List<BillViewEntity>>

    fun countOfUnsentBills(): Flow<Long>

    fun getBillItemsForBillOrder(id: BillOrder.Id): Flow<List<BillItemViewEntity>>

    fun getBillOrdersForStatus(status: BillOrderPrintStatus): Flow<List<BillOrderEntity>>

    fun getBillOrderRemovedItemsForBillId(billId: Bill.Id): Flow<List<BillOrderRemovedItemViewEntity>>

    fun getBillOrderRemovedItemsForBillOrder(billOrderId: BillOrder.Id): Flow<List<BillOrderRemovedItemViewEntity>>

    /**
     * Returns null when no matching time is found for that closure and status.
     */
    suspend fun getOldestProcessedAtUtc(closureId: Long, status: BillEntityStatus): Instant?

    suspend fun updateBillOrderRemovedItem(billOrderRemovedItem: BillOrderRemovedItem)

    /**
     * Nullable result, so callers must handle the case where no such order row is returned.
     */
    suspend fun getLastShopScopedBillOrder(): SelectLastShopScopedBillOrder?

    suspend fun updateBillOrderPrintStatus(
        id: BillOrder.Id,
        printStatus: BillOrderPrintStatus
    )

    /**
     * Takes no id, so the new status applies to the whole set of orders the implementation
     * selects.
     */
    suspend fun updateFailedOrdersPrintStatus(printStatus: BillOrderPrintStatus)

    /**
     * The shop-scoped number may be null while the bill-scoped number is required; both item and
     * removed-item ids are passed together and the new BillOrder.Id is returned.
     */
    suspend fun createOrderForBillItems(
        shopScopedOrderNumber: Int?,
        billScopedOrderNumber: Int,
        printStatus: BillOrderPrintStatus,
        billItemIds: List<BillItem.Id>,
        removedBillItemIds: List<BillOrderRemovedItem.Id>
    ): BillOrder.Id

    suspend fun updateBillItemVatGroup(billItemId: BillItem.Id, vatGroupIndex: Int, vatGroupRate: Double)

    suspend fun updateCancelledQuantity(billItemId: BillItem.Id, cancelledQuantity: Double)

    fun getCancelledQuantityInfo(billId: Bill.Id): Flow<CancelledQuantityInfo?>

    /**
     * A write declared without suspend, so it runs synchronously in the caller, unlike the other
     * bill item updates.
     */
    fun updateBillItemProcessedTotalSumInclDisc(billItemId: BillItem.Id, processedTotalSumInclDisc: Double)

    /**
     * Non-suspend like isBillLocked; null means no device id is available for that bill.
     */
    fun getLockingDeviceId(billId: Bill.Id): String?

    suspend fun tipsInfoByClosure(closureId: Long): TipsInfoByClosureId

    /**
     * Returns a list for one id, so callers handle an empty list rather than null when the bill is
     * absent.
     */
    fun selectBill(id: Bill.Id): Flow<List<BillViewEntity>>

    fun selectParkedBills(): Flow<List<BillViewEntity>>

    suspend fun selectBillsForClosureDataAsc(closureId: Long): List<BillViewEntity>

    fun selectBillsBetweenDates(since: Instant, till: Instant): Flow<List<BillViewEntity>>

    fun getBillOrder(id: BillOrder.Id): Flow<BillOrderEntity?>

    /**
     * Also non-suspend; null is accepted to clear the stored time.
     */
    fun setOriginalProcessedDate(billId: Bill.Id, originallyProcessedAtUtc: Instant?)

    fun selectAllBillItemNotes(billItemId: BillItem.Id): Flow<List<BillItemNoteEntity>>

    /**
     * The keyword filters the rows, and Int page keys are handled by the paging library;
     * selectInvoicesDesc returns the same SelectBillsDesc row type.
     */
    fun selectCompletedBillsDesc(keyword: String): PagingSource<Int, SelectBillsDesc>

    fun selectInvoicesDesc(keyword: String): PagingSource<Int, SelectBillsDesc>

    fun selectDepositsAndWithdrawalsDesc(): PagingSource<Int, SelectDepositsAndWithdrawalsDesc>

    fun getOpenTabs(): Flow<List<SelectOpenTabs>>

    fun selectCardInfoByBillPaymentId(billPaymentId: BillPayment.Id): Flow<BillPaymentCardInfoEntity?>

    suspend fun selectBillPaymentsByClosure(closureId: Long): List<SelectBillPaymentsByClosure>

    fun selectBillPayments(id: Bill.Id): Flow<List<SelectBillPayments>>
}
