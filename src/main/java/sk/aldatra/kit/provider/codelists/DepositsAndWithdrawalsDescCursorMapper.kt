package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * Reads one SQL row into 39 positional values and passes them to mapper. Column index i here must
 * be argument i in the row mapper.
 */
internal class DepositsAndWithdrawalsDescCursorMapper(
    private val mapper: FunctionN<Any?>,
  private val queries: BillViewQueries,
) : Function1<SqlCursor, Any?> {
    public override operator fun invoke(cursor: SqlCursor): Any? {
        // Sized to the row mapper's arity of 39, because its require rejects any other count.
        val os = arrayOfNulls<Any?>(39)
        // Required columns use !!, so a NULL in one of them throws here instead of reaching the
        // adapter.
        os[0] = queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        os[1] = cursor.getLong(1)
        os[2] = cursor.getString(2)!!
        os[3] = cursor.getString(3)
        os[4] = cursor.getString(4)!!
        os[5] = queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!)
        os[6] = cursor.getLong(6)!!
        os[7] = queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!)
        // Nullable columns skip the adapter on NULL and store null in that slot.
        os[8] = cursor.getString(8)?.let { queries.billEntityAdapter.processed_at_utcAdapter.decode(it) }
        os[9] = cursor.getString(9)?.let { queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) }
        os[10] = queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!)
        os[11] = cursor.getDouble(11)
        os[12] = cursor.getDouble(12)
        os[13] = cursor.getString(13)
        os[14] = cursor.getString(14)
        os[15] = cursor.getString(15)
        os[16] = cursor.getBoolean(16)!!
        os[17] = cursor.getString(17)
        os[18] = cursor.getString(18)
        os[19] = queries.billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!)
        os[20] = cursor.getString(20)
        os[21] = cursor.getString(21)
        os[22] = cursor.getString(22)
        os[23] = cursor.getString(23)?.let { queries.billEntityAdapter.paragon_datetimeAdapter.decode(it) }
        os[24] = cursor.getString(24)?.let { queries.billEntityAdapter.originally_processed_at_utcAdapter.decode(it) }
        os[25] = cursor.getDouble(25)
        os[26] = cursor.getLong(26)?.let { queries.billEntityAdapter.percentual_discountAdapter.decode(it) }
        os[27] = cursor.getString(27)
        os[28] = cursor.getLong(28)
        // Decoded with the parked-document adapter rather than the bill one. Columns 32 and 37
        // likewise use the bill-item adapters.
        os[29] = cursor.getString(29)?.let { queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) }
        os[30] = cursor.getString(30)
        os[31] = cursor.getString(31)
        os[32] = cursor.getString(32)?.let { queries.billItemEntityAdapter.idAdapter.decode(it) }
        os[33] = cursor.getDouble(33)
        os[34] = cursor.getBoolean(34)
        os[35] = cursor.getDouble(35)
        os[36] = cursor.getDouble(36)
        os[37] = cursor.getLong(37)?.let { queries.billItemEntityAdapter.percentual_discountAdapter.decode(it) }
        os[38] = cursor.getLong(38)!!
        return mapper.invoke(*os)
    }
}
