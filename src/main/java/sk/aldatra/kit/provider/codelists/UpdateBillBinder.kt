/*
 * Writes the nineteen values of a full bill update into a prepared statement, at positions 0 to 18
 * in a fixed order. Enum, instant and id values are first turned into their stored form by the
 * adapters on queries.billEntityAdapter. Plain strings, longs, doubles and the boolean are bound
 * as they are. Each position has to match the order of the placeholders in the statement this
 * binder runs against, or the values land in the wrong columns.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

// Binds the parameters of the full bill update; the id goes last, into the WHERE clause.
internal class UpdateBillBinder(
    private val closureId: Long?,
    private val uuid: String,
    private val number: String,
    private val name: String,
    private val queries: BillQueries,
    private val type: BillType,
    private val userId: Long,
    private val createdAtUtc: Instant,
    private val processedAtUtc: Instant?,
    private val sentToPortalAtUtc: Instant?,
    private val status: BillEntityStatus,
    private val processedTotalSumInclDisc: Double?,
    private val rounding: Double?,
    private val fiscalDocumentNumber: String,
    private val fiscalCode: String,
    private val fiscalUuid: String,
    private val isForbiddenCancellation: Boolean,
    private val paragonNumber: String,
    private val paragonDatetime: Instant?,
    private val id: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, closureId)
    statement.bindString(1, uuid)
    statement.bindString(2, number)
    statement.bindString(3, name)
    // The type adapter turns the BillType into the long value that is stored at position 4, and
    // status at 9 is handled the same way.
    statement.bindLong(4, queries.billEntityAdapter.typeAdapter.encode(type))
    statement.bindLong(5, userId)
    statement.bindString(6, queries.billEntityAdapter.created_at_utcAdapter.encode(createdAtUtc))
    // A nullable instant is encoded only when present, so processedAtUtc = null binds null at 7
    // and never reaches the adapter; positions 8 and 17 follow the same rule.
    statement.bindString(7, processedAtUtc?.let{queries.billEntityAdapter.processed_at_utcAdapter.encode(it)})
    statement.bindString(8, sentToPortalAtUtc?.let{queries.billEntityAdapter.sent_to_portal_at_utcAdapter.encode(it)})
    statement.bindLong(9, queries.billEntityAdapter.statusAdapter.encode(status))
    statement.bindDouble(10, processedTotalSumInclDisc)
    statement.bindDouble(11, rounding)
    statement.bindString(12, fiscalDocumentNumber)
    statement.bindString(13, fiscalCode)
    statement.bindString(14, fiscalUuid)
    statement.bindBoolean(15, isForbiddenCancellation)
    statement.bindString(16, paragonNumber)
    statement.bindString(17, paragonDatetime?.let{queries.billEntityAdapter.paragon_datetimeAdapter.encode(it)})
    // The raw id string is wrapped in Bill.Id so the id adapter can encode it, the same way the
    // other update binders bind their id.
    statement.bindString(18, queries.billEntityAdapter.idAdapter.encode(Bill.Id(id)))
  }
}
