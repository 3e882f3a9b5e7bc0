/*
 * Maps one five-column cursor row to T. It decodes id, type and timestamp with billEntityAdapter
 * and passes user_id and the total as read.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

internal class SelectDepositsAndWithdrawalsDescMapper<out T : Any>(
    private val mapper: (Bill.Id, BillType, Instant?, Long, Double?) -> T,
    private val billQueries: BillQueries
) : Function1<SqlCursor, T> {
    /**
     * Columns 0, 1 and 3 must be non-null or !! throws. A NULL timestamp skips the adapter, and a
     * NULL total passes as null.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        billQueries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        billQueries.billEntityAdapter.typeAdapter.decode(cursor.getLong(1)!!),
        cursor.getString(2)?.let { it ->
            billQueries.billEntityAdapter.processed_at_utcAdapter.decode(it)
        },
        cursor.getLong(3)!!,
        cursor.getDouble(4)
    )
}
