/*
 * Reads and writes bill locks in the lockedBillEntity table through a SqlDriver, and every bind
 * encodes Bill.Id to a string with the entity adapter. lockBill and unlockBill change the table
 * and then notify listeners registered on that table name. Both query classes register on the same
 * name, so live Query results run again after each lock or unlock.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill

public class LockedBillQueries(
  driver: SqlDriver,
  private val lockedBillEntityAdapter: LockedBillEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * SELECT EXISTS always returns one row holding 0 or 1, so column 0 is never null and the !!
   * cannot throw. A bill with no row gives false.
   */
  public fun isBillLocked(bill_id: Bill.Id): Query<Boolean> = IsBillLockedQuery(bill_id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Gives no row when the bill is not locked, and a null device_id when the lock was stored
   * without one.
   */
  public fun <T : Any> getLockingDeviceId(bill_id: Bill.Id, mapper: (device_id: String?) -> T): Query<T> = GetLockingDeviceIdQuery(bill_id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Wraps each device_id, null included, in GetLockingDeviceId.
   */
  public fun getLockingDeviceId(bill_id: Bill.Id): Query<GetLockingDeviceId> = getLockingDeviceId(bill_id) { device_id ->
    GetLockingDeviceId(
      device_id
    )
  }

  public fun lockBill(lockedBillEntity: LockedBillEntity) {
    // With INSERT OR IGNORE, SQLite skips a row that breaks a table constraint instead of raising
    // an error. Listeners are notified either way.
    driver.execute(-772187892, """
        |INSERT OR IGNORE INTO lockedBillEntity(
        |    bill_id,
        |    device_id
        |) VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, lockedBillEntityAdapter.bill_idAdapter.encode(lockedBillEntity.bill_id))
          // A null device_id is stored as SQL NULL.
          bindString(1, lockedBillEntity.device_id)
        }
    // This runs after the write, so queries that run again see the new row.
    notifyQueries(-772187892) { emit ->
      emit("lockedBillEntity")
    }
  }

  /**
   * Deletes every row for this bill. If the bill is not locked, nothing is deleted, but listeners
   * are still notified.
   */
  public fun unlockBill(bill_id: Bill.Id) {
    driver.execute(-298559451, """DELETE FROM lockedBillEntity WHERE bill_id = ?""", 1) {
          bindString(0, lockedBillEntityAdapter.bill_idAdapter.encode(bill_id))
        }
    notifyQueries(-298559451) { emit ->
      emit("lockedBillEntity")
    }
  }

  /**
   * Keeps bill_id so that execute binds it again each time the query runs, including runs caused
   * by table notifications.
   */
  private inner class IsBillLockedQuery<out T : Any>(
    public val bill_id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("lockedBillEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("lockedBillEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(506280693, """
    |SELECT EXISTS (
    |    SELECT 1 FROM lockedBillEntity WHERE bill_id = ?
    |) AS is_locked
    """.trimMargin(), mapper, 1) {
      bindString(0, lockedBillEntityAdapter.bill_idAdapter.encode(bill_id))
    }

    override fun toString(): String = "LockedBill.sq:isBillLocked"
  }

  private inner class GetLockingDeviceIdQuery<out T : Any>(
    public val bill_id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("lockedBillEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("lockedBillEntity", listener = listener)
    }

    /**
     * Returns one row for each lock row that matches bill_id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1121017996, """SELECT device_id FROM lockedBillEntity WHERE bill_id = ?""", mapper, 1) {
      bindString(0, lockedBillEntityAdapter.bill_idAdapter.encode(bill_id))
    }

    override fun toString(): String = "LockedBill.sq:getLockingDeviceId"
  }
}
