/*
 * Moves one whole bill between local storage and transfer DTOs. Reading gathers the bill, its
 * items, their notes, the removed items and every order either of them points to, then maps each
 * part to its DTO. Saving maps each DTO part back to an entity and passes them all to the local
 * data source in one insert-or-replace call. Deletion and the open-tab lookup delegate to the data
 * source and the bill repository. Each flow read takes only the first emission, so results are a
 * one-time snapshot, not a live view.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.data.toBillDto
import sk.aldatra.kit.provider.codelists.bills.data.toBillEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemDtoList
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemNoteDtoList
import sk.aldatra.kit.provider.codelists.bills.data.toBillItemNoteEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrderDtoList
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrderEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrderRemovedItemDtoList
import sk.aldatra.kit.provider.codelists.bills.data.toBillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.bills.data.toOpenTabDtoList
import sk.aldatra.kit.provider.codelists.bills.data.toParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

internal class BillDataTransferRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource,
    private val billsRepository: BillRepository,
    private val billOrdersRepository: BillOrdersRepository,
) : BillDataTransferRepository {

    override suspend fun getFullBill(id: String): FullBillDto? {
        // Takes the first emission of the bill query and the first row in it. An empty flow or an
        // empty list makes the whole result null, so no partial DTO is built for a missing bill.
        val billEntity = billsLocalDataSource.selectBill(id = Bill.Id(id))
            .firstOrNull()?.firstOrNull() ?: return null

        // A flow that emits nothing is treated as a bill with no items, not as an error.
        val billItemEntities = billsLocalDataSource.selectBillItems(billId = Bill.Id(id))
            .firstOrNull() ?: emptyList()

        // Notes are fetched with one query per item and joined in item order. Items without notes
        // add nothing.
        val billItemNoteEntities = billItemEntities.flatMap {
            billsLocalDataSource.selectAllBillItemNotes(billItemId = it.id).firstOrNull()
                .orEmpty()
        }

        // Items with no order id are skipped. The set means an order shared by several items is
        // fetched only once.
        val billOrderIds = billItemEntities.mapNotNull { it.bill_order_id }.toSet()
        // Orders whose flow emits nothing are left out without any error.
        val billOrderEntities = buildSet {
            for (billOrderId in billOrderIds) {
                billOrdersRepository.getBillOrder(billOrderId)
                    .firstOrNull()
                    ?.also {
                        add(it)
                    }
            }
        }

        // Queries by the id of the stored row rather than by the raw id argument.
        val billOrderRemovedItemEntities = billOrdersRepository
            .getBillOrderRemovedItemsForBill(billId = billEntity.id)
            .firstOrNull() ?: emptyList()

        // Each removed item adds its original order and, when present, its current order. This
        // keeps orders in the DTO that only removed items still reference.
        val billOrderRemovedItemsBillOrdersSet = buildSet {
            for (billOrderRemovedItem in billOrderRemovedItemEntities) {
                add(billOrderRemovedItem.originalBillOrder)
                billOrderRemovedItem.billOrder?.let(::add)
            }
        }

        // The two order sets are merged by set union, so an order reached both from items and from
        // removed items appears once when the values compare equal.
        return FullBillDto(
            bill = billEntity.toBillDto(),
            billItems = billItemEntities.toBillItemDtoList(),
            billItemNotes = billItemNoteEntities.toBillItemNoteDtoList(),
            billOrders = (billOrderEntities + billOrderRemovedItemsBillOrdersSet)
                .toBillOrderDtoList(),
            removedBillItems = billOrderRemovedItemEntities.toBillOrderRemovedItemDtoList(),
        )
    }

    override suspend fun saveFullBill(fullBill: FullBillDto) {
        val billEntity = fullBill.bill.toBillEntity()
        val billItemEntities = fullBill.billItems.map { it.toBillItemEntity() }
        val billItemNoteEntities = fullBill.billItemNotes.map { it.toBillItemNoteEntity() }
        // The parking row is built from the same bill DTO, so it is written together with the
        // bill.
        val parkedDocumentEntity = fullBill.bill.toParkedDocumentEntity()
        val billOrderEntities = fullBill.billOrders.map { it.toBillOrderEntity() }
        val billOrderRemovedItemEntities = fullBill.removedBillItems
            .map { it.toBillOrderRemovedItemEntity() }

        // All parts go through a single call, so the data source controls how they are written
        // together. This method removes nothing before that call.
        billsLocalDataSource.insertOrReplaceFullBillData(
            bill = billEntity,
            billItems = billItemEntities,
            billItemNotes = billItemNoteEntities,
            parkingInfo = parkedDocumentEntity,
            billOrders = billOrderEntities,
            removedBillItems = billOrderRemovedItemEntities,
        )
    }

    override suspend fun deleteFullBill(billId: String) {
        billsLocalDataSource.deleteFullBill(billId = Bill.Id(billId))
    }

    override suspend fun getOpenTabs(): OpenTabsDto? {
        // Skips any status other than Success or Failure and waits for the first of those two. If
        // the flow ends without either, the result is null.
        val openTabsStatus = billsRepository.getOpenTabs()
            .firstOrNull { it is GetOpenTabsStatus.Success || it is GetOpenTabsStatus.Failure }
        // A Failure also yields null, so callers cannot tell a failure from an empty flow.
        return (openTabsStatus as? GetOpenTabsStatus.Success)?.let {
            OpenTabsDto(openTabs = it.openTabs.toOpenTabDtoList())
        }
    }
}
