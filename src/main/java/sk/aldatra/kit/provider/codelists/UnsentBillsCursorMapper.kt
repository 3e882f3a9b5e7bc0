/*
 * Turns rows of the unsent bills query into values of a caller-chosen type T. The class is itself
 * a function from SqlCursor to T, so it can be passed wherever a row mapper is expected and runs
 * once per row. Each call reads columns by fixed position, converts them with the adapters held by
 * the BillViewQueries instance, and passes the results to the mapper lambda in the same order.
 * Bill entity adapters handle positions up to 27, the parked document adapter handles 29, and bill
 * item adapters handle 32 and 37.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

// Reads one row of the unsent bills query, decodes the adapted columns and hands all 39 values to the mapper.
internal class UnsentBillsCursorMapper<T : Any>(
    private val mapper: (
        Bill.Id,
        Long?,
        String,
        String?,
        String,
        BillType,
        Long,
        Instant,
        Instant?,
        Instant?,
        BillEntityStatus,
        Double?,
        Double?,
        String?,
        String?,
        String?,
        Boolean,
        String?,
        String?,
        Int,
        String?,
        String?,
        String?,
        Instant?,
        Instant?,
        Double?,
        Int?,
        String?,
        Long?,
        Instant?,
        String?,
        String?,
        BillItem.Id?,
        Double?,
        Boolean?,
        Double?,
        Double?,
        Int?,
        Long,
    ) -> T,
    private val queries: BillViewQueries,
) : (SqlCursor) -> T {
    /**
     * Positions are read in order from 0 to 38, so the mapper's parameters must follow the query's
     * column order. Required columns use !! and throw NullPointerException on a null before the
     * mapper is called. Nullable columns go through ?.let, so a null at position 8 passes null as
     * the processed time and never reaches its adapter. Timestamps are stored as text and decoded
     * to Instant. Type and status are stored as numbers and decoded to BillType and
     * BillEntityStatus. Document number and discount are stored as numbers and decoded to Int.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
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
        cursor.getString(29)?.let { queries.parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
        cursor.getString(30),
        cursor.getString(31),
        cursor.getString(32)?.let { queries.billItemEntityAdapter.idAdapter.decode(it) },
        cursor.getDouble(33),
        cursor.getBoolean(34),
        cursor.getDouble(35),
        cursor.getDouble(36),
        cursor.getLong(37)?.let { queries.billItemEntityAdapter.percentual_discountAdapter.decode(it) },
        cursor.getLong(38)!!,
    )
}
