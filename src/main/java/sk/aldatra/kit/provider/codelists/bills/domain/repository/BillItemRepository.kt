/*
 * Declares storage operations for bill items: suspend writes for items, notes, per-item sums,
 * cancelled quantities and VAT groups, plus Flow reads of a bill's items, an item's notes or one
 * item.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote

interface BillItemRepository {

    suspend fun insert(item: BillItem)

    suspend fun update(item: BillItem)

    suspend fun delete(id: BillItem.Id)

    /**
     * Returns a Flow rather than suspending, so callers collect it instead of calling it once.
     */
    fun getBillItems(billId: Bill.Id): Flow<List<BillItem>>

    fun getBillItemNotes(billItemId: BillItem.Id): Flow<List<BillItemNote>>

    suspend fun updateNotes(notes: List<BillItemNote>)

    suspend fun updateBillItemProcessedTotalSumInclDisc(
        itemId: BillItem.Id,
        processedTotalSumInclDisc: Double
    )

    suspend fun updateCancelledQuantity(billItemId: BillItem.Id, cancelledQuantity: Double)

    suspend fun updateBillItemVatGroup(billItemId: BillItem.Id, vatGroupIndex: Int, vatGroupRate: Double)

    /**
     * Receives the aggregated items together with the original items they were built from.
     */
    suspend fun insertAggregatedItemsToBill(
        aggregatedBillItems: List<BillItem>,
        originalBillItems: List<BillItem>
    )

    /**
     * Suspends and returns a one-shot list, unlike the Flow reads in this interface.
     */
    suspend fun getPairedBillItems(
        billId: Bill.Id,
        parentBillItemId: BillItem.Id
    ): List<BillItem>

    suspend fun deleteAllBillItems(billId: Bill.Id)

    /**
     * Returns the new item's Id so the caller can refer to it.
     */
    suspend fun insertInvoiceItem(billId: Bill.Id, price: Double, name: String): BillItem.Id

    /**
     * The element type is nullable, so collectors must handle an absent item.
     */
    fun getBillItem(billItemId: BillItem.Id): Flow<BillItem?>
}
