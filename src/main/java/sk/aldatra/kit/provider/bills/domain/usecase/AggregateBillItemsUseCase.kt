/*
 * Collapses a bill's note-free items into fewer lines by adding up the quantities of items that
 * share every pricing and identity field, then writes the result back through the repository. The
 * invoke method takes the first emission of the bill's items and pairs each item with its notes.
 * It keeps only items without notes, groups them, and saves only when grouping actually cut the
 * count.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlin.math.sign
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class AggregateBillItemsUseCase(
    private val billItemRepository: BillItemRepository,
    private val associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase,
) {

    private val log by lazy { Logging("AggregateBillItemsUseCase") }

    suspend operator fun invoke(
        billId: Bill.Id,
    ) {
        // If the flow completes without emitting, the method returns and changes nothing.
        val billItems = billItemRepository.getBillItems(billId).firstOrNull() ?: return
        val billItemsWithNotes = associateBillItemsWithNotesUseCase(billItems)

        // Items that carry notes are left out of the aggregation.
        val billItemsWithoutNotes = billItemsWithNotes
            .filter { it.notes.isEmpty() }
            .map { it.billItem }

        val aggregatedItems = aggregateByCharacteristics(billItemsWithoutNotes)

        log { Event.Info.Verbose("Aggregated ${billItemsWithoutNotes.size} items to ${aggregatedItems.size}") }

        // Equal sizes mean each group held one item, so saving would change nothing. For example,
        // 4 items in 4 groups return here, while 4 items in 3 groups go on to be saved.
        if (aggregatedItems.size >= billItemsWithoutNotes.size) {
            log { Event.Info.Verbose("No aggregation was done - items are already aggregated") }
            return
        }

        // The repository gets both the merged list and the original items it stands in for.
        billItemRepository.insertAggregatedItemsToBill(aggregatedItems, billItemsWithoutNotes)
    }

    private fun aggregateByCharacteristics(billItems: List<BillItem>): List<BillItem> {
        // The isReturn field keeps negative quantities apart from zero or positive ones, so
        // returns never net against sales.
        return billItems
            .groupBy { item ->
                GroupKey(
                    ean = item.ean,
                    plu = item.plu,
                    unitPrice = item.unitPriceInclVat,
                    vatGroupIndex = item.vatGroupIndex.value,
                    isReturn = item.quantity.sign == -1.0,
                    discount = item.discount,
                    reference = item.reference,
                    serialNumber = item.serialNumber,
                    billOrderId = item.billOrder?.id,
                )
            }
            .map { (groupKey, items) ->
                log { Event.Info.Verbose("Aggregating by group key: $groupKey") }
                // The reduce keeps the first item's other fields and only sums quantities. For
                // example, quantities 2, 1 and 3 give one copy of the first item with quantity 6.
                // Groups from groupBy are never empty, so reduce cannot fail.
                items.reduce { acc, item ->
                    acc.copy(quantity = acc.quantity + item.quantity)
                }
            }
    }

    /**
     * Data-class equality makes all nine fields part of the key, and nulls compare equal.
     */
    private data class GroupKey(
        val ean: String?,
        val plu: String?,
        val unitPrice: Double,
        val vatGroupIndex: Int,
        val isReturn: Boolean,
        val discount: Discount?,
        val reference: String?,
        val serialNumber: String?,
        val billOrderId: BillOrder.Id?,
    )
}
