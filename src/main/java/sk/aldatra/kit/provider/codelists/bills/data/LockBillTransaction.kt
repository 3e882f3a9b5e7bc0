/*
 * Tries to take a bill's lock for this device inside a transaction and reports the outcome through
 * a shared boolean reference, because the transaction body returns nothing. It writes a lock row,
 * then reads back which device holds the lock for that bill.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import app.cash.sqldelight.TransactionWithoutReturn
import kotlin.jvm.internal.Ref
import sk.aldatra.kit.provider.codelists.LockedBillEntity

internal class LockBillTransaction(
    private val dataSource: BillsLocalDataSourceImpl,
    private val billId: String,
    private val deviceId: String,
    private val locked: Ref.BooleanRef
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        dataSource.database.lockedBillQueries.lockBill(
            LockedBillEntity(
                billId,
                deviceId,
                null
            )
        )

        val lockingDeviceId = dataSource.database.lockedBillQueries.getLockingDeviceId(billId)
            .executeAsOneOrNull()

        // The bill counts as locked only if this device holds the lock after the attempt.
        val isLockedByMe = lockingDeviceId?.device_id?.let { it == deviceId } ?: false

        // Callers read the result from locked only after the transaction has run.
        locked.element = isLockedByMe
    }
}
