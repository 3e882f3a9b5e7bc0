/*
 * Saves bill item notes within one transaction body, inserting or replacing each in list order, so
 * an empty list writes nothing.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity

internal class UpdateBillItemNotesTransaction(
    private val notes: List<BillItemNoteEntity>,
    private val dataSource: BillsLocalDataSourceImpl
) : (TransactionWithoutReturn) -> Unit {

    override operator fun invoke(
        transaction: TransactionWithoutReturn
    ) {
        notes.forEach {
            dataSource.database.billItemNoteQueries.insertOrReplaceBillItemNote(it)
        }
    }
}
