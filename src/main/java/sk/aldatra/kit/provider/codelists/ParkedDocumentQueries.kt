/*
 * Writes rows of the parkedDocumentEntity table through a SQLDelight driver: insert-or-replace,
 * update by bill id and delete by bill id. Each method binds its parameters and encodes the bill
 * id and timestamp with adapters given at construction. It then runs the statement and notifies
 * listeners of the table, so that observing queries re-run. The integer passed to both execute and
 * notifyQueries identifies that statement.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

public class ParkedDocumentQueries(
  driver: SqlDriver,
  private val parkedDocumentEntityAdapter: ParkedDocumentEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplaceParkedBill(parkedDocumentEntity: ParkedDocumentEntity) {
    // With OR REPLACE, a row that clashes on a unique or primary key is deleted and this one
    // inserted in its place.
    driver.execute(35_130_555, """
        |INSERT OR REPLACE INTO parkedDocumentEntity(
        |    id,
        |    bill_id,
        |    table_id,
        |    last_parked_at_utc
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, parkedDocumentEntity.id)
          bindString(1, parkedDocumentEntityAdapter.bill_idAdapter.encode(parkedDocumentEntity.bill_id))
          bindLong(2, parkedDocumentEntity.table_id)
          // A null timestamp binds SQL NULL without calling the adapter.
          bindString(3, parkedDocumentEntity.last_parked_at_utc?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.encode(it) })
        }
    notifyQueries(35_130_555) { emit -> emit("parkedDocumentEntity") }
  }

  public fun updateParkedBill(
    table_id: Long?,
    last_parked_at_utc: Instant?,
    bill_id: Bill.Id,
  ) {
    // Changes every row with this bill id; when none match, nothing changes and no error is
    // raised.
    driver.execute(-867_959_386, """
        |UPDATE parkedDocumentEntity
        |SET table_id = ?, last_parked_at_utc = ?
        |WHERE bill_id = ?
        """.trimMargin(), 3) {
          bindLong(0, table_id)
          bindString(1, last_parked_at_utc?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.encode(it) })
          bindString(2, parkedDocumentEntityAdapter.bill_idAdapter.encode(bill_id))
        }
    notifyQueries(-867_959_386) { emit -> emit("parkedDocumentEntity") }
  }

  public fun deleteParkedBill(bill_id: Bill.Id) {
    driver.execute(-1_105_127_416, """DELETE FROM parkedDocumentEntity WHERE bill_id = ?""", 1) {
          bindString(0, parkedDocumentEntityAdapter.bill_idAdapter.encode(bill_id))
        }
    notifyQueries(-1_105_127_416) { emit -> emit("parkedDocumentEntity") }
  }
}
