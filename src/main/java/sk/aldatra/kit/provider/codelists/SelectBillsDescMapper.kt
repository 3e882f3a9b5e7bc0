/*
 * Turns one nine-column cursor row into a caller-chosen T. It decodes id, type and timestamp
 * through billEntityAdapter and passes the other columns as read.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

internal class SelectBillsDescMapper<out T : Any>(
    private val mapper: (
        Bill.Id,
        String?,
        String?,
        BillType,
        Instant?,
        Long,
        Double?,
        Boolean,
        String?
    ) -> T,
    private val billQueries: BillQueries
) : Function1<SqlCursor, T> {
    /**
     * Columns 0, 3, 5 and 7 are asserted non-null, so a NULL there throws. Type arrives as a Long
     * before decoding to BillType, and a NULL timestamp skips its adapter. Columns 1, 2, 6 and 8
     * pass null through.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
      billQueries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2),
      billQueries.billEntityAdapter.typeAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)?.let { it ->
        billQueries.billEntityAdapter.processed_at_utcAdapter.decode(it)
      },
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getBoolean(7)!!,
      cursor.getString(8)
    )
}
