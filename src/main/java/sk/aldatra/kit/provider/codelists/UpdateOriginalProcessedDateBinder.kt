/*
 * Binds the original processing instant at position 0 and the encoded bill id at position 1. The
 * instant is encoded by its adapter only when it is present, so passing null binds null at
 * position 0.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

internal class UpdateOriginalProcessedDateBinder(
    private val originallyProcessedAtUtc: Instant?,
    private val queries: BillQueries,
    private val id: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0,
        originallyProcessedAtUtc?.let{queries.billEntityAdapter.originally_processed_at_utcAdapter.encode(it)})
    statement.bindString(1, queries.billEntityAdapter.idAdapter.encode(Bill.Id(id)))
  }
}
