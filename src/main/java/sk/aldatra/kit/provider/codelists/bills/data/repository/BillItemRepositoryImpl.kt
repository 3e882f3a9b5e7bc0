/*
 * Adapts bill items and their notes between the domain models and the local data source. Writes
 * are suspend calls that convert domain objects to entities and pass them straight to
 * BillsLocalDataSource. Reads return Flows from the data source, with item lists turned into
 * domain objects through BillEntityMapper and notes through per-entity conversion. The class holds
 * no state of its own, so any consistency between calls depends on the data source.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemNote
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemNoteEntity
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup

internal class BillItemRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource,
    private val billEntityMapper: BillEntityMapper
) : BillItemRepository {

    override suspend fun insert(item: BillItem) {
        billsLocalDataSource.insertBillItem(item.toBillItemEntity())
    }

    /**
     * Builds the entity positionally, so the argument order must match the BillItemEntity
     * constructor exactly. The id is generated here, and the timestamp is the moment of insertion.
     */
    override suspend fun insertInvoiceItem(billId: Bill.Id, price: Double, name: String): BillItem.Id {
        // Single no-VAT item with quantity 1 and the given price
        val billItemEntity = BillItemEntity(
            BillItem.Id.new(),
            name,
            name,
            billId,
            VatGroup.noVatIndex.value,
            0,
            0L,
            Clock.System.now(),
            price,
            null,
            1.0,
            null,
            null,
            null,
            null,
            null,
            0.0,
            null,
            null,
            null,
            0.0,
            null,
            null,
        )
        billsLocalDataSource.insertBillItem(billItemEntity)
        // Returns the freshly generated id so the caller can refer to the new item without
        // querying it again.
        return billItemEntity.id
    }

    override suspend fun insertAggregatedItemsToBill(
        aggregatedBillItems: List<BillItem>,
        originalBillItems: List<BillItem>
    ) {
        // Both lists are handed over in one call, so the data source decides how aggregated and
        // original items are stored together.
        billsLocalDataSource.insertAllToBill(
            aggregatedBillItems = aggregatedBillItems.map { it.toBillItemEntity() },
            originalBillItems = originalBillItems.map { it.toBillItemEntity() }
        )
    }

    override suspend fun update(item: BillItem) {
        billsLocalDataSource.updateBillItem(item.toBillItemEntity())
    }

    override suspend fun updateBillItemProcessedTotalSumInclDisc(
        itemId: BillItem.Id,
        processedTotalSumInclDisc: Double
    ) {
        billsLocalDataSource.updateBillItemProcessedTotalSumInclDisc(
            billItemId = itemId,
            processedTotalSumInclDisc = processedTotalSumInclDisc
        )
    }

    override suspend fun updateBillItemVatGroup(
        billItemId: BillItem.Id,
        vatGroupIndex: Int,
        vatGroupRate: Double
    ) {
        billsLocalDataSource.updateBillItemVatGroup(
            billItemId = billItemId,
            vatGroupIndex = vatGroupIndex,
            vatGroupRate = vatGroupRate
        )
    }

    /**
     * Watches the single row only to learn its bill. transformLatest cancels the previous inner
     * flow whenever the row changes, so a move to another bill switches observation to that bill's
     * items.
     */
    override fun getBillItem(billItemId: BillItem.Id): Flow<BillItem?> {
        return billsLocalDataSource.selectBillItem(billItemId)
            .transformLatest { billItem ->
                val flow = if (billItem?.bill_id != null) {
                    // The item is resolved by mapping the whole bill's item list and picking it by
                    // id, rather than mapping the single entity alone. If the mapped list lacks
                    // that id, null is emitted.
                    billsLocalDataSource
                        .selectBillItems(billItem.bill_id)
                        .map { billItemsEntities ->
                            val billItems = billEntityMapper.toBillItems(billItemsEntities)
                            billItems.firstOrNull { it.id == billItemId }
                        }
                } else {
                    // A missing row or a null bill_id yields a single null instead of an empty
                    // flow, so collectors still see an absent value.
                    flowOf(null)
                }
                emitAll(flow)
            }
    }

    override fun getBillItems(billId: Bill.Id): Flow<List<BillItem>> {
        return billsLocalDataSource
            .selectBillItems(billId)
            .map { billEntityMapper.toBillItems(it) }
    }

    /**
     * Reads one snapshot of the bill's items, not a live stream. If the flow completes without
     * emitting, orEmpty gives an empty list. For example, with items A (no parent), B (parent A)
     * and C (parent A), asking for parent A returns [B, C].
     */
    override suspend fun getPairedBillItems(
        billId: Bill.Id,
        parentBillItemId: BillItem.Id
    ): List<BillItem> {
        return getBillItems(billId = billId)
            .firstOrNull()
            .orEmpty()
            .filter { it.parentId == parentBillItemId }
    }

    override suspend fun delete(id: BillItem.Id) {
        billsLocalDataSource.deleteBillItem(id)
    }

    override suspend fun deleteAllBillItems(billId: Bill.Id) {
        billsLocalDataSource.deleteAllBillItems(billId)
    }

    override suspend fun updateCancelledQuantity(
        billItemId: BillItem.Id,
        cancelledQuantity: Double
    ) {
        billsLocalDataSource.updateCancelledQuantity(
            billItemId = billItemId,
            cancelledQuantity = cancelledQuantity
        )
    }

    /**
     * Each emission of note entities is converted one by one, and the order from the data source
     * is kept.
     */
    override fun getBillItemNotes(billItemId: BillItem.Id): Flow<List<BillItemNote>> =
        billsLocalDataSource.selectAllBillItemNotes(billItemId).map { billItemNoteEntities ->
            billItemNoteEntities.map { it.toBillItemNote() }
        }

    /**
     * The whole list is converted before the single update call, so one batch goes to the data
     * source.
     */
    override suspend fun updateNotes(notes: List<BillItemNote>) {
        billsLocalDataSource.updateBillItemNotes(notes = notes.map { it.toBillItemNoteEntity() })
    }
}
