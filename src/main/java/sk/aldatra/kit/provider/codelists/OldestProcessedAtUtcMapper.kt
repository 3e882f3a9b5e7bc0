/*
 * Reads column 0 as a string, decodes it to an Instant with the billEntity processed_at_utc
 * adapter and passes it to mapper; a NULL column skips decoding and passes null.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlinx.datetime.Instant

internal class OldestProcessedAtUtcMapper(
    private val mapper: (Instant?) -> Any?,
    private val billQueries: BillQueries
) : Function1<SqlCursor, Any?> {
    override fun invoke(cursor: SqlCursor): Any? = mapper(
      cursor.getString(0)?.let { it ->
        billQueries.billEntityAdapter.processed_at_utcAdapter.decode(it)
      }
    )
}
