/*
 * Reads and writes rows of the closureEntity table through a SqlDriver and exposes the reads as
 * observable Query objects. Each read turns a cursor row into values in a fixed column order and
 * decodes the status and both timestamps with the adapters in ClosureEntity.Adapter, passing them
 * to a caller mapper or to the ClosureEntity constructor. Parameterised reads keep their arguments
 * in private inner query classes, which bind them again on every execution and subscribe to the
 * "closureEntity" table key. Each write runs one statement and then emits that same key, so any
 * subscribed query is told to re-run and sees the new data.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus

/**
 * The adapter converts between the stored form and the Kotlin types: status is kept as a Long and
 * both timestamps as Strings, and every read and write below goes through it.
 */
public class ClosureQueries(
  driver: SqlDriver,
  private val closureEntityAdapter: ClosureEntity.Adapter,
) : TransacterImpl(driver) {
  public fun <T : Any> selectLastClosure(mapper: (
    id: Long,
    number: Long,
    status: ClosureEntityStatus,
    closed_at_utc: Instant?,
    sent_to_portal_at_utc: Instant?,
    protocol_pairing_number: Long?,
  ) -> T): Query<T> = Query(666_126_203, arrayOf("closureEntity"), driver, "Closure.sq",
      "selectLastClosure", "SELECT * FROM closureEntity ORDER BY number DESC LIMIT 1", {
      // The cursor indexes 0 to 5 assume that SELECT * returns id, number, status, closed_at_utc,
      // sent_to_portal_at_utc and protocol_pairing_number in that order, so changing the table's
      // column order shifts every mapper. The !! on id, number and status throws if the stored
      // value is null, while a null timestamp skips its adapter and stays null.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      closureEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)?.let { closureEntityAdapter.closed_at_utcAdapter.decode(it) },
      cursor.getString(4)?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getLong(5)
    )
  })

  /**
   * Passes the ClosureEntity constructor as the mapper, so each row becomes a ClosureEntity with
   * fields in the same order as the mapper parameters.
   */
  public fun selectLastClosure(): Query<ClosureEntity> = selectLastClosure(::ClosureEntity)

  /**
   * Returns at most one row, the highest number among closures with the given status, or an empty
   * result if no closure has that status.
   */
  public fun <T : Any> selectLastClosureByStatus(status: ClosureEntityStatus, mapper: (
    id: Long,
    number: Long,
    status: ClosureEntityStatus,
    closed_at_utc: Instant?,
    sent_to_portal_at_utc: Instant?,
    protocol_pairing_number: Long?,
  ) -> T): Query<T> = SelectLastClosureByStatusQuery(status) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      closureEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)?.let { closureEntityAdapter.closed_at_utcAdapter.decode(it) },
      cursor.getString(4)?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getLong(5)
    )
  }

  public fun selectLastClosureByStatus(status: ClosureEntityStatus): Query<ClosureEntity> =
      selectLastClosureByStatus(status, ::ClosureEntity)

  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    number: Long,
    status: ClosureEntityStatus,
    closed_at_utc: Instant?,
    sent_to_portal_at_utc: Instant?,
    protocol_pairing_number: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      closureEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)?.let { closureEntityAdapter.closed_at_utcAdapter.decode(it) },
      cursor.getString(4)?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getLong(5)
    )
  }

  public fun selectById(id: Long): Query<ClosureEntity> = selectById(id, ::ClosureEntity)

  /**
   * Yields 1 if at least one closure with the given status has no sent_to_portal_at_utc and 0
   * otherwise, so callers get a flag as a Long rather than a count.
   */
  public fun existsUnsentClosures(status: ClosureEntityStatus): Query<Long> =
      ExistsUnsentClosuresQuery(status) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Lists every closure with the given status that still has a null sent_to_portal_at_utc, and no
   * ORDER BY is given.
   */
  public fun <T : Any> selectUnsentClosures(status: ClosureEntityStatus, mapper: (
    id: Long,
    number: Long,
    status: ClosureEntityStatus,
    closed_at_utc: Instant?,
    sent_to_portal_at_utc: Instant?,
    protocol_pairing_number: Long?,
  ) -> T): Query<T> = SelectUnsentClosuresQuery(status) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      closureEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)?.let { closureEntityAdapter.closed_at_utcAdapter.decode(it) },
      cursor.getString(4)?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getLong(5)
    )
  }

  public fun selectUnsentClosures(status: ClosureEntityStatus): Query<ClosureEntity> =
      selectUnsentClosures(status, ::ClosureEntity)

  public fun countClosures(status: ClosureEntityStatus): Query<Long> = CountClosuresQuery(status) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Pages through the closures of one status, newest closed_at_utc first; with limit 10 and offset
   * 20 it returns the 21st to 30th rows of that ordering.
   */
  public fun <T : Any> selectClosuresDesc(
    status: ClosureEntityStatus,
    limit: Long,
    offset: Long,
    mapper: (
      id: Long,
      number: Long,
      status: ClosureEntityStatus,
      closed_at_utc: Instant?,
      sent_to_portal_at_utc: Instant?,
      protocol_pairing_number: Long?,
    ) -> T,
  ): Query<T> = SelectClosuresDescQuery(status, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      closureEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)?.let { closureEntityAdapter.closed_at_utcAdapter.decode(it) },
      cursor.getString(4)?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getLong(5)
    )
  }

  public fun selectClosuresDesc(
    status: ClosureEntityStatus,
    limit: Long,
    offset: Long,
  ): Query<ClosureEntity> = selectClosuresDesc(status, limit, offset, ::ClosureEntity)

  /**
   * The entity's id and protocol_pairing_number are not written, so the table's own defaults fill
   * those columns.
   */
  public fun insertClosure(closureEntity: ClosureEntity) {
    // Under OR ABORT a constraint violation makes execute throw, and notifyQueries below is then
    // never reached.
    driver.execute(1_842_935_188, """
        |INSERT OR ABORT INTO closureEntity(
        |    number,
        |    status,
        |    closed_at_utc,
        |    sent_to_portal_at_utc
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(0, closureEntity.number)
          bindLong(1, closureEntityAdapter.statusAdapter.encode(closureEntity.status))
          bindString(2,
              closureEntity.closed_at_utc?.let { closureEntityAdapter.closed_at_utcAdapter.encode(it)
              })
          bindString(3,
              closureEntity.sent_to_portal_at_utc?.let {
              closureEntityAdapter.sent_to_portal_at_utcAdapter.encode(it) })
        }
    // Emits the table key that every query in this class listens on. Inside a transaction of this
    // Transacter, the notice waits until commit.
    notifyQueries(1_842_935_188) { emit ->
      emit("closureEntity")
    }
  }

  /**
   * Passing null clears sent_to_portal_at_utc, and the row then shows up again in
   * existsUnsentClosures and selectUnsentClosures for its status.
   */
  public fun setAsSent(sentToPortalAtUtc: Instant?, id: Long) {
    driver.execute(1_133_682_494, """
        |UPDATE closureEntity
        |SET
        |    sent_to_portal_at_utc = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0,
              sentToPortalAtUtc?.let { closureEntityAdapter.sent_to_portal_at_utcAdapter.encode(it) })
          bindLong(1, id)
        }
    // Listeners are notified even when no row matched the id, because the count of updated rows is
    // not checked.
    notifyQueries(1_133_682_494) { emit ->
      emit("closureEntity")
    }
  }

  /**
   * Only status, closed_at_utc and protocol_pairing_number change, and sent_to_portal_at_utc keeps
   * its value. An unknown id updates nothing and raises no error.
   */
  public fun closeClosure(
    status: ClosureEntityStatus,
    closed_at_utc: Instant?,
    protocol_pairing_number: Long?,
    id: Long,
  ) {
    driver.execute(1_509_122_705, """
        |UPDATE closureEntity
        |SET
        |    status = ?,
        |    closed_at_utc = ?,
        |    protocol_pairing_number = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
          bindString(1, closed_at_utc?.let { closureEntityAdapter.closed_at_utcAdapter.encode(it) })
          // bindLong takes a nullable value, so a null pairing number is stored as SQL NULL.
          bindLong(2, protocol_pairing_number)
          bindLong(3, id)
        }
    notifyQueries(1_509_122_705) { emit ->
      emit("closureEntity")
    }
  }

  /**
   * Keeps the id so that every execution, including a re-run after a table change, binds the same
   * value.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes under the same key that the write methods emit, so every insert or update of a
     * closure reaches this listener whichever row it touched.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * LIMIT 1 caps the result at one row, and an id that does not exist gives an empty result
     * instead of an error.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_183_576_028, """SELECT * FROM closureEntity WHERE id = ? LIMIT 1""",
        mapper, 1) {
      bindLong(0, id)
    }

    /**
     * This label identifies the query in logs and debugging output.
     */
    override fun toString(): String = "Closure.sq:selectById"
  }

  private inner class SelectLastClosureByStatusQuery<out T : Any>(
    public val status: ClosureEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * The status is encoded with the same adapter the writes use, so the comparison matches the
     * stored Long value.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-932_123_708,
        """SELECT * FROM closureEntity WHERE status = ? ORDER BY number DESC LIMIT 1""", mapper, 1)
            {
      bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "Closure.sq:selectLastClosureByStatus"
  }

  private inner class ExistsUnsentClosuresQuery<out T : Any>(
    public val status: ClosureEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * With no matching rows COUNT(*) is 0, so the comparison gives 0, and IFNULL turns a null
     * comparison result into 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_759_490_387, """
    |SELECT IFNULL(COUNT(*) > 0, 0) FROM closureEntity
    |WHERE sent_to_portal_at_utc IS NULL AND status = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "Closure.sq:existsUnsentClosures"
  }

  private inner class SelectUnsentClosuresQuery<out T : Any>(
    public val status: ClosureEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * The filter is the same as in ExistsUnsentClosuresQuery, so a result of 1 there means this
     * query returns at least one row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(329_996_787, """
    |SELECT * FROM closureEntity
    |WHERE sent_to_portal_at_utc IS NULL AND status = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "Closure.sq:selectUnsentClosures"
  }

  private inner class CountClosuresQuery<out T : Any>(
    public val status: ClosureEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * Counts every closure with the status, whether or not it has been sent, which lets a caller
     * work out the page count for selectClosuresDesc.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_669_159_961, """
    |SELECT COUNT(*) FROM closureEntity
    |WHERE status = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "Closure.sq:countClosures"
  }

  /**
   * The limit and offset are fixed when the query is built, so each page needs its own query
   * instance.
   */
  private inner class SelectClosuresDescQuery<out T : Any>(
    public val status: ClosureEntityStatus,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("closureEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("closureEntity", listener = listener)
    }

    /**
     * The parameter count of 3 must match the three placeholders, which are bound in the order
     * status, limit and offset.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(3_706_451, """
    |SELECT * FROM closureEntity
    |WHERE status = ?
    |ORDER BY closed_at_utc DESC
    |LIMIT ? OFFSET ?
    """.trimMargin(), mapper, 3) {
      bindLong(0, closureEntityAdapter.statusAdapter.encode(status))
      bindLong(1, limit)
      bindLong(2, offset)
    }

    override fun toString(): String = "Closure.sq:selectClosuresDesc"
  }
}
