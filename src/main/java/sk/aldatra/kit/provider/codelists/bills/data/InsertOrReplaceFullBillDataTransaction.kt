/*
 * Writes a full bill snapshot within one transaction body. The order is the bill row, its items,
 * item notes, the optional parking record, orders and removed-item records. Each row goes through
 * an insert-or-replace query, so rows that already exist with matching keys are overwritten rather
 * than added again.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity

internal class InsertOrReplaceFullBillDataTransaction(
    private val dataSource: BillsLocalDataSourceImpl,
    private val bill: BillEntity,
    private val billItems: List<BillItemEntity>,
    private val billItemNotes: List<BillItemNoteEntity>,
    private val parkingInfo: ParkedDocumentEntity?,
    private val billOrders: List<BillOrderEntity>,
    private val removedBillItems: List<BillOrderRemovedItemEntity>
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {

        // The bill is written before its child rows so they have their parent in place.
        dataSource.database.billQueries.insertOrReplaceBill(bill)

        // onEach is used only for its side effect, and the list it returns is ignored.
        billItems.onEach { billItem ->
            dataSource.database.billItemQueries.insertOrReplaceBillItem(billItem)
        }

        billItemNotes.onEach { note ->
            dataSource.database.billItemNoteQueries.insertOrReplaceBillItemNote(note)
        }

        // A null parkingInfo writes no parking row and leaves any existing parked record as it is.
        parkingInfo?.let {
            dataSource.database.parkedDocumentQueries.insertOrReplaceParkedBill(
                it
            )
        }

        billOrders.onEach { billOrder ->
            dataSource.database.billOrderQueries.insertOrReplaceBillOrder(billOrder)
        }

        removedBillItems.onEach { removedItem ->
            dataSource.database.billOrderRemovedItemQueries.insertOrReplaceItem(removedItem)
        }
    }
}
