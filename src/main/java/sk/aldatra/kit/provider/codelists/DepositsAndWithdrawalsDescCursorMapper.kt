/*
 * Reads the current SqlCursor row into a 39-slot array. Domain-typed columns are decoded with the
 * adapters exposed by queries; the array is then passed to the supplied mapper, whose result is
 * returned. Slot order follows the query's column order, and it must also be the positional order
 * that mapper expects.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * queries is used only for its adapters. mapper receives all values at once, in cursor column
 * order.
 */
internal class DepositsAndWithdrawalsDescCursorMapper(
    private val mapper: FunctionN<Any?>,
  private val queries: BillViewQueries,
) : Function1<SqlCursor, Any?> {
    /**
     * The return type is Any? because the result is whatever mapper builds, so callers must cast
     * it.
     */
    public override operator fun invoke(cursor: SqlCursor): Any? {
        val values = arrayOfNulls<Any?>(39)
        // The !! marks a column that must not be NULL. A NULL id throws here, before the adapter
        // runs.
        values[0] = queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        values[1] = cursor.getLong(1)
        values[2] = cursor.getString(2)!!
        values[3] = cursor.getString(3)
        values[4] = cursor.getString(4)!!
        values[5] = queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!)
        values[6] = cursor.getLong(6)!!
        values[7] = queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!)
        // For a nullable column, ?.let skips the adapter when the column is NULL. The slot stays
        // null, and the decoder only ever receives real values.
        values[8] = cursor.getString(8)?.let { queries.billEntityAdapter.processed_at_utcAdapter.decode(it) }
        values[9] = cursor.getString(9)?.let { queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) }
        values[10] = queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!)
        values[11] = cursor.getDouble(11)
        values[12] = cursor.getDouble(12)
        values[13] = cursor.getString(13)
        values[14] = cursor.getString(14)
        values[15] = cursor.getString(15)
        values[16] = cursor.getBoolean(16)!!
        values[17] = cursor.getString(17)
        values[18] = cursor.getString(18)
        // documentNumber is stored as the adapter's output, not the raw Long, so slot 19 holds the
        // decoded value.
        values[19] = queries.billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!)
        values[20] = cursor.getString(20)
        values[21] = cursor.getString(21)
        values[22] = cursor.getString(22)
        values[23] = cursor.getString(23)?.let { queries.billEntityAdapter.paragon_datetimeAdapter.decode(it) }
        values[24] = cursor.getString(24)?.let { queries.billEntityAdapter.originally_processed_at_utcAdapter.decode(it) }
        values[25] = cursor.getDouble(25)
        values[26] = cursor.getLong(26)?.let { queries.billEntityAdapter.percentual_discountAdapter.decode(it) }
        values[27] = cursor.getString(27)
        values[28] = cursor.getLong(28)
        values[29] = cursor.getString(29)?.let { queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) }
        values[30] = cursor.getString(30)
        values[31] = cursor.getString(31)
        // A NULL bill item id leaves slot 32 null, so the mapper receives bill_item_id as null.
        values[32] = cursor.getString(32)?.let { queries.billItemEntityAdapter.idAdapter.decode(it) }
        values[33] = cursor.getDouble(33)
        values[34] = cursor.getBoolean(34)
        values[35] = cursor.getDouble(35)
        values[36] = cursor.getDouble(36)
        values[37] = cursor.getLong(37)?.let { queries.billItemEntityAdapter.percentual_discountAdapter.decode(it) }
        values[38] = cursor.getLong(38)!!
        // The spread passes all 39 slots as separate varargs, so a mapper that checks its argument
        // count sees exactly 39.
        return mapper.invoke(*values)
    }
}
