/*
 * Reads and writes rows of the fileEntity table through a SqlDriver, storing FileEntityStatus as a
 * Long via the adapter's statusAdapter in both directions. Each select returns a Query that binds
 * its arguments whenever it executes and listens on the "fileEntity" key. Each write runs its
 * statement and then notifies that same key, so observers of any select re-run after an insert or
 * update. The row selects come in pairs: a generic one maps the six columns through a caller's
 * lambda, and the other builds FileEntity from it.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus

public class FileQueries(
  driver: SqlDriver,
  private val fileEntityAdapter: FileEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 5 follow the table's column order under SELECT *. Only expected_size is
   * read without !!, so a NULL there reaches the mapper as null, while a NULL in any other column
   * throws.
   */
  public fun <T : Any> selectByRemoteSource(
    remote_name: String,
    remote_url: String,
    mapper: (
      id: Long,
      version_id: Long,
      remote_name: String,
      remote_url: String,
      expected_size: Long?,
      status: FileEntityStatus,
    ) -> T,
  ): Query<T> = SelectByRemoteSourceQuery(remote_name, remote_url) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      fileEntityAdapter.statusAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * The lambda parameters carry a trailing underscore so they do not shadow this method's own
   * remote_name and remote_url.
   */
  public fun selectByRemoteSource(remote_name: String, remote_url: String): Query<FileEntity> =
      selectByRemoteSource(remote_name, remote_url) { id, version_id, remote_name_, remote_url_,
          expected_size, status ->
    FileEntity(
      id,
      version_id,
      remote_name_,
      remote_url_,
      expected_size,
      status
    )
  }

  public fun <T : Any> selectByStatus(status: FileEntityStatus, mapper: (
    id: Long,
    version_id: Long,
    remote_name: String,
    remote_url: String,
    expected_size: Long?,
    status: FileEntityStatus,
  ) -> T): Query<T> = SelectByStatusQuery(status) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      fileEntityAdapter.statusAdapter.decode(cursor.getLong(5)!!)
    )
  }

  public fun selectByStatus(status: FileEntityStatus): Query<FileEntity> = selectByStatus(status) {
      id, version_id, remote_name_, remote_url_, expected_size, status_ ->
    FileEntity(
      id,
      version_id,
      remote_name_,
      remote_url_,
      expected_size,
      status_
    )
  }

  /**
   * EXISTS yields 1 when at least one row has the given status and 0 otherwise, including on an
   * empty table, so the single column reads as true or false.
   */
  public fun selectIsDownloadingInProgress(status: FileEntityStatus): Query<Boolean> =
      SelectIsDownloadingInProgressQuery(status) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * The id of fileEntity is never bound here, so the row's id is not taken from it. Under OR ABORT
   * a constraint failure makes driver.execute throw, so the notification below is skipped.
   */
  public fun insert(fileEntity: FileEntity) {
    driver.execute(-8768286, """
        |INSERT OR ABORT INTO fileEntity(
        |    version_id,
        |    remote_name,
        |    remote_url,
        |    status,
        |    expected_size
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(0, fileEntity.version_id)
          bindString(1, fileEntity.remote_name)
          bindString(2, fileEntity.remote_url)
          bindLong(3, fileEntityAdapter.statusAdapter.encode(fileEntity.status))
          // A null expected_size is bound as SQL NULL.
          bindLong(4, fileEntity.expected_size)
        }
    // The same identifier passed to execute tags this notification, and "fileEntity" matches the
    // key every select listens on.
    notifyQueries(-8768286) { emit -> emit("fileEntity") }
  }

  /**
   * If no row has this id, nothing changes, but listeners are still notified.
   */
  public fun updateStatus(status: FileEntityStatus, id: Long) {
    driver.execute(-1569134204, """
        |UPDATE fileEntity
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, fileEntityAdapter.statusAdapter.encode(status))
          bindLong(1, id)
        }
    notifyQueries(-1569134204) { emit -> emit("fileEntity") }
  }

  public fun updateExpectedSize(expected_size: Long?, id: Long) {
    driver.execute(-598301973, """
        |UPDATE fileEntity
        |SET expected_size = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, expected_size)
          bindLong(1, id)
        }
    notifyQueries(-598301973) { emit -> emit("fileEntity") }
  }

  /**
   * Keeps the arguments as fields so every re-execution after a notification queries with the same
   * values.
   */
  private inner class SelectByRemoteSourceQuery<out T : Any>(
    public val remote_name: String,
    public val remote_url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("fileEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("fileEntity", listener = listener)
    }

    /**
     * The argument count of 2 matches the two placeholders, which are bound in index order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2131797117, """
    |SELECT * FROM fileEntity
    |WHERE remote_name = ? AND remote_url = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, remote_name)
      bindString(1, remote_url)
    }

    override fun toString(): String = "File.sq:selectByRemoteSource"
  }

  private inner class SelectByStatusQuery<out T : Any>(
    public val status: FileEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("fileEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("fileEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-144178834, """
    |SELECT * FROM fileEntity
    |WHERE status = ?
    """.trimMargin(), mapper, 1) {
      // The status is encoded exactly as insert and updateStatus store it, so the equality
      // comparison matches stored rows.
      bindLong(0, fileEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "File.sq:selectByStatus"
  }

  private inner class SelectIsDownloadingInProgressQuery<out T : Any>(
    public val status: FileEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("fileEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("fileEntity", listener = listener)
    }

    /**
     * Unlike the row selects, this returns one row with one column, which the mapper reads at
     * index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1818620803,
        """
    |SELECT EXISTS (
    |    SELECT 1
    |    FROM fileEntity
    |    WHERE status = ?
    |) AS is_downloading_in_progress
    """.trimMargin(), mapper, 1) {
      bindLong(0, fileEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "File.sq:selectIsDownloadingInProgress"
  }
}
