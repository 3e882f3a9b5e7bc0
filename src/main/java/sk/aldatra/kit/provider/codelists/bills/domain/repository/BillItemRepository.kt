package sk.aldatra.kit.provider.codelists.bills.domain.repository

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote

interface BillItemRepository {

    suspend fun insert(item: BillItem)

    suspend fun update(item: BillItem)

    suspend fun delete(id: String)

    /**
     * Returns a Flow, so collectors can receive the item list more than once instead of a single
     * result.
     */
    fun getBillItems(billId: String): Flow<List<BillItem>>

    fun getBillItemNotes(billItemId: String): Flow<List<BillItemNote>>

    suspend fun updateNotes(notes: List<BillItemNote>)

    suspend fun updateBillItemProcessedTotalSumInclDisc(
        itemId: String,
        processedTotalSumInclDisc: Double
    )

    suspend fun updateCancelledQuantity(billItemId: String, cancelledQuantity: Double)

    suspend fun updateBillItemVatGroup(billItemId: String, vatGroupIndex: Int, vatGroupRate: Double)

    suspend fun insertAggregatedItemsToBill(
        aggregatedBillItems: List<BillItem>,
        originalBillItems: List<BillItem>
    )

    suspend fun getPairedBillItems(
        billId: String,
        parentBillItemId: String
    ): List<BillItem>

    suspend fun deleteAllBillItems(billId: String)

    /**
     * Returns the new item's typed Id, while the methods here take raw String ids.
     */
    suspend fun insertInvoiceItem(billId: String, price: Double, name: String): BillItem.Id

    /**
     * The emitted value is nullable, so collectors must handle null.
     */
    fun getBillItem(billItemId: String): Flow<BillItem?>
}
