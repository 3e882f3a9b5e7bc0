/*
 * Maps one row of the between-dates bill query to the 39 positional values of the wrapped
 * FunctionN. Each value has the same index, adapter and null handling as in
 * SelectBillCursorMapper. A change to the view's columns or their order must therefore be made in
 * both mappers and in BillViewEntityFunction.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

internal class SelectBillsBetweenDatesCursorMapper(
    private val `mapper`: FunctionN<*>,
    private val queries: BillViewQueries,
) : (SqlCursor) -> Any? {
    /**
     * Required columns (0, 2, 4, 5, 6, 7, 10, 16, 19 and 38) use !! and throw if they are null.
     * Optional columns map a null to a null argument without calling their adapter.
     */
    public override fun invoke(cursor: SqlCursor): Any? = mapper(
        queries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getLong(1),
        cursor.getString(2)!!,
        cursor.getString(3),
        cursor.getString(4)!!,
        queries.billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
        cursor.getLong(6)!!,
        queries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
        cursor.getString(8)?.let { queries.billEntityAdapter.processed_at_utcAdapter.decode(it) },
        cursor.getString(9)?.let { queries.billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
        queries.billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
        cursor.getDouble(11),
        cursor.getDouble(12),
        cursor.getString(13),
        cursor.getString(14),
        cursor.getString(15),
        cursor.getBoolean(16)!!,
        cursor.getString(17),
        cursor.getString(18),
        queries.billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
        cursor.getString(20),
        cursor.getString(21),
        cursor.getString(22),
        cursor.getString(23)?.let { queries.billEntityAdapter.paragon_datetimeAdapter.decode(it) },
        cursor.getString(24)?.let { queries.billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
        cursor.getDouble(25),
        cursor.getLong(26)?.let { queries.billEntityAdapter.percentual_discountAdapter.decode(it) },
        cursor.getString(27),
        cursor.getLong(28),
        cursor.getString(29)?.let {
            // A null last-parked value stays null instead of reaching the decoder.
            queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it)
        },
        cursor.getString(30),
        cursor.getString(31),
        cursor.getString(32)?.let {
            // The decoded id is unwrapped and rebuilt as BillItem.Id. For a row without an item,
            // column 32 is null and so is this value.
            queries.billItemEntityAdapter.idAdapter.decode(it).value.let(BillItem::Id)
        },
        cursor.getDouble(33),
        cursor.getBoolean(34),
        cursor.getDouble(35),
        cursor.getDouble(36),
        cursor.getLong(37)?.let {
            // Decodes the item percentual discount only when the column is non-null.
            queries.billItemEntityAdapter.percentual_discountAdapter.decode(it)
        },
        cursor.getLong(38)!!,
    )
}
