package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

import kotlin.jvm.functions.FunctionN

/**
 * Maps one bill-view row through the supplied mapper, handing over 39 positional values that line
 * up with createBillView's parameters.
 */
internal class WithStatusesCursorMapper(
    private val mapper: FunctionN<Any>,
    private val queries: BillViewQueries
) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any {
        // Each index must match the query's column position, and 0 to 38 are all used. A !!-read
        // column holding null throws NullPointerException instead of yielding a partial row.
        val arg0 = queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        val arg1 = cursor.getLong(1)
        val arg2 = cursor.getString(2)!!
        val arg3 = cursor.getString(3)
        val arg4 = cursor.getString(4)!!
        val arg5 = queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!)
        val arg6 = cursor.getLong(6)!!
        val arg7 = queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!)
        // Adapters run only on present values, so null passes through undecoded.
        val arg8 = cursor.getString(8)?.let {
            queries.billEntityAdapter.processed_at_utcAdapter.decode(it)
        }
        val arg9 = cursor.getString(9)?.let {
            queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it)
        }
        val arg10 =
            queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!)
        val arg11 = cursor.getDouble(11)
        val arg12 = cursor.getDouble(12)
        val arg13 = cursor.getString(13)
        val arg14 = cursor.getString(14)
        val arg15 = cursor.getString(15)
        val arg16 = cursor.getBoolean(16)!!
        val arg17 = cursor.getString(17)
        val arg18 = cursor.getString(18)
        val arg19 = queries.billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!)
        val arg20 = cursor.getString(20)
        val arg21 = cursor.getString(21)
        val arg22 = cursor.getString(22)
        val arg23 = cursor.getString(23)?.let {
            queries.billEntityAdapter.paragon_datetimeAdapter.decode(it)
        }
        val arg24 = cursor.getString(24)?.let {
            queries.billEntityAdapter.originally_processed_at_utcAdapter.decode(it)
        }
        val arg25 = cursor.getDouble(25)
        // Bill discount (26) and item discount (37) share a name but use different table adapters,
        // so their indexes must not be swapped.
        val arg26 = cursor.getLong(26)?.let {
            queries.billEntityAdapter.percentual_discountAdapter.decode(it)
        }
        val arg27 = cursor.getString(27)
        val arg28 = cursor.getLong(28)
        // This timestamp belongs to the parked-document table and uses that table's adapter.
        val arg29 = cursor.getString(29)?.let {
            queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it)
        }
        val arg30 = cursor.getString(30)
        val arg31 = cursor.getString(31)
        // Item columns may all be null, leaving only the bill's fields set.
        val arg32 = cursor.getString(32)?.let {
            queries.billItemEntityAdapter.idAdapter.decode(it)
        }
        val arg33 = cursor.getDouble(33)
        val arg34 = cursor.getBoolean(34)
        val arg35 = cursor.getDouble(35)
        val arg36 = cursor.getDouble(36)
        val arg37 = cursor.getLong(37)?.let {
            queries.billItemEntityAdapter.percentual_discountAdapter.decode(it)
        }
        val arg38 = cursor.getLong(38)!!
        return mapper(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            arg6,
            arg7,
            arg8,
            arg9,
            arg10,
            arg11,
            arg12,
            arg13,
            arg14,
            arg15,
            arg16,
            arg17,
            arg18,
            arg19,
            arg20,
            arg21,
            arg22,
            arg23,
            arg24,
            arg25,
            arg26,
            arg27,
            arg28,
            arg29,
            arg30,
            arg31,
            arg32,
            arg33,
            arg34,
            arg35,
            arg36,
            arg37,
            arg38
        )
    }
}
