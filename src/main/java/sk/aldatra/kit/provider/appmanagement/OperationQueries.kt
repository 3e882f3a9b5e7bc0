/*
 * Gives typed SQL access to operation rows through a SqlDriver: reads by status, by id and by a
 * five-column key, reads of several views, and an insert and a status update. Each read comes as a
 * generic method that takes a mapper receiving the decoded columns, plus an overload whose mapper
 * builds a row class. Columns stored as longs or strings are converted to and from domain types by
 * the adapters in operationEntityAdapter, so encoding on write and decoding on read must stay
 * consistent. Each write runs driver.execute and then notifyQueries with "operationEntity", which
 * makes live Query objects registered on that table run again.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType

/**
 * Extends TransacterImpl, which holds the driver used by every query below and supplies
 * notifyQueries and transaction support.
 */
public class OperationQueries(
  driver: SqlDriver,
  private val operationEntityAdapter: OperationEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads the twelve operationEntity columns by position 0 to 11, so the mapper depends on the
   * table's column order behind SELECT *. Every column except failure_message at index 11 is
   * unwrapped with !!, so a NULL in any other column throws while mapping.
   */
  public fun <T : Any> selectByStatus(status: Collection<AppOperationEntityStatus>, mapper:
      (
    id: Long,
    group_id: Long,
    app_id: Long,
    version_id: Long,
    type: AppOperationEntityType,
    priority: AppOperationEntityPriority,
    status: AppOperationEntityStatus,
    created_at: Instant,
    updated_at: Instant,
    remote_task_id: Int,
    remote_version_id: Int,
    failure_message: String?,
  ) -> T,
  ): Query<T> = SelectByStatusQuery(status) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      operationEntityAdapter.typeAdapter.decode(cursor.getLong(4)!!),
      operationEntityAdapter.priorityAdapter.decode(cursor.getLong(5)!!),
      operationEntityAdapter.statusAdapter.decode(cursor.getLong(6)!!),
      operationEntityAdapter.created_atAdapter.decode(cursor.getString(7)!!),
      operationEntityAdapter.updated_atAdapter.decode(cursor.getString(8)!!),
      operationEntityAdapter.remote_task_idAdapter.decode(cursor.getLong(9)!!),
      operationEntityAdapter.remote_version_idAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)
    )
  }

  /**
   * The lambda names its seventh argument status_ so it does not shadow the method's status
   * parameter.
   */
  public fun selectByStatus(status: Collection<AppOperationEntityStatus>): Query<OperationEntity> =
      selectByStatus(status) { id, group_id, app_id, version_id, type, priority, status_, created_at,
        updated_at, remote_task_id, remote_version_id, failure_message ->
    OperationEntity(
      id,
      group_id,
      app_id,
      version_id,
      type,
      priority,
      status_,
      created_at,
      updated_at,
      remote_task_id,
      remote_version_id,
      failure_message
    )
  }

  /**
   * Reads two columns by position for one id. If no row has that id, the result is empty, so
   * Query.executeAsOne throws and executeAsOneOrNull returns null.
   */
  public fun <T : Any> selectRemoteIdentifiersById(id: Long, mapper: (
    remote_task_id: Int,
    remote_version_id: Int,
  ) -> T): Query<T> = SelectRemoteIdentifiersByIdQuery(id) { cursor ->
    mapper(
      operationEntityAdapter.remote_task_idAdapter.decode(cursor.getLong(0)!!),
      operationEntityAdapter.remote_version_idAdapter.decode(cursor.getLong(1)!!)
    )
  }

  public fun selectRemoteIdentifiersById(id: Long): Query<SelectRemoteIdentifiersById> =
      selectRemoteIdentifiersById(id) { remote_task_id, remote_version_id ->
    SelectRemoteIdentifiersById(
      remote_task_id,
      remote_version_id
    )
  }

  /**
   * Filters on app, version, both remote identifiers and type. The SQL does not cap the result at
   * one row, so if several rows match, executeAsOne throws and executeAsList returns all of them.
   */
  public fun <T : Any> selectUnique(
    app_id: Long,
    version_id: Long,
    remote_task_id: Int,
    remote_version_id: Int,
    type: AppOperationEntityType,
    mapper: (
      id: Long,
      group_id: Long,
      app_id: Long,
      version_id: Long,
      type: AppOperationEntityType,
      priority: AppOperationEntityPriority,
      status: AppOperationEntityStatus,
      created_at: Instant,
      updated_at: Instant,
      remote_task_id: Int,
      remote_version_id: Int,
      failure_message: String?,
    ) -> T,
  ): Query<T> = SelectUniqueQuery(app_id, version_id, remote_task_id, remote_version_id, type) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      operationEntityAdapter.typeAdapter.decode(cursor.getLong(4)!!),
      operationEntityAdapter.priorityAdapter.decode(cursor.getLong(5)!!),
      operationEntityAdapter.statusAdapter.decode(cursor.getLong(6)!!),
      operationEntityAdapter.created_atAdapter.decode(cursor.getString(7)!!),
      operationEntityAdapter.updated_atAdapter.decode(cursor.getString(8)!!),
      operationEntityAdapter.remote_task_idAdapter.decode(cursor.getLong(9)!!),
      operationEntityAdapter.remote_version_idAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)
    )
  }

  /**
   * The lambda parameters that share a name with a method parameter get a trailing underscore so
   * the filter values are not shadowed.
   */
  public fun selectUnique(
    app_id: Long,
    version_id: Long,
    remote_task_id: Int,
    remote_version_id: Int,
    type: AppOperationEntityType,
  ): Query<OperationEntity> = selectUnique(app_id, version_id, remote_task_id, remote_version_id,
      type) { id, group_id, app_id_, version_id_, type_, priority, status, created_at, updated_at,
      remote_task_id_, remote_version_id_, failure_message ->
    OperationEntity(
      id,
      group_id,
      app_id_,
      version_id_,
      type_,
      priority,
      status,
      created_at,
      updated_at,
      remote_task_id_,
      remote_version_id_,
      failure_message
    )
  }

  /**
   * Reads a view, and registers listeners on all four listed tables, so a change notice for any of
   * them makes the result stale. Index 2 (package name) must be non-null, and index 5 (file name)
   * may be null.
   */
  public fun <T : Any> selectAllToBeProcessedOrRecovered(mapper: (
    id: Long,
    status: AppOperationEntityStatus,
    app_package_name: String,
    version_id: Long,
    type: AppOperationEntityType,
    file_name: String?,
  ) -> T): Query<T> = Query(-1249778401,
      arrayOf("operationEntity", "appEntity", "fileEntity", "versionEntity"),
      driver, "Operation.sq", "selectAllToBeProcessedOrRecovered",
      "SELECT *\nFROM runtimeAppOperationToBeProcessedOrRecoveredView") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      operationEntityAdapter.statusAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      operationEntityAdapter.typeAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  /**
   * Passes the six decoded columns straight into the view's row class, in order.
   */
  public fun selectAllToBeProcessedOrRecovered(): Query<RuntimeAppOperationToBeProcessedOrRecoveredView>
      = selectAllToBeProcessedOrRecovered { id, status, app_package_name, version_id, type,
      file_name ->
    RuntimeAppOperationToBeProcessedOrRecoveredView(
      id,
      status,
      app_package_name,
      version_id,
      type,
      file_name
    )
  }

  /**
   * Column order differs from operationEntity: the app name comes first, and the decoded type,
   * status and priority sit at indexes 3, 4 and 5. operation_group_id, failure_message and
   * file_name are the only columns read without !!, so NULL is allowed only there.
   */
  public fun <T : Any> selectAllSimple(mapper: (
    app_name: String,
    app_package_name: String,
    app_id: Long,
    operation_type: AppOperationEntityType,
    operation_status: AppOperationEntityStatus,
    operation_priority: AppOperationEntityPriority,
    version_id: Long,
    operation_group_id: Long?,
    failure_message: String?,
    remote_task_id: Int,
    remote_version_id: Int,
    file_name: String?,
  ) -> T): Query<T> = Query(2026554657,
      arrayOf("appEntity", "versionEntity", "operationEntity", "fileEntity"), driver,
      "Operation.sq", "selectAllSimple", "SELECT *\nFROM simpleAppOperationView") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      operationEntityAdapter.typeAdapter.decode(cursor.getLong(3)!!),
      operationEntityAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      operationEntityAdapter.priorityAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8),
      operationEntityAdapter.remote_task_idAdapter.decode(cursor.getLong(9)!!),
      operationEntityAdapter.remote_version_idAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)
    )
  }

  /**
   * Builds one SimpleAppOperationView per row from the twelve positional values.
   */
  public fun selectAllSimple(): Query<SimpleAppOperationView> = selectAllSimple { app_name,
      app_package_name, app_id, operation_type, operation_status, operation_priority, version_id,
      operation_group_id, failure_message, remote_task_id, remote_version_id, file_name ->
    SimpleAppOperationView(
      app_name,
      app_package_name,
      app_id,
      operation_type,
      operation_status,
      operation_priority,
      version_id,
      operation_group_id,
      failure_message,
      remote_task_id,
      remote_version_id,
      file_name
    )
  }

  /**
   * EXISTS always yields exactly one row holding 0 or 1, read as a Boolean. Through the joins,
   * only files whose version has at least one operation count, and a version with several
   * operations still gives a single true.
   */
  public fun selectHasPendingDownloads(): Query<Boolean> = Query(-249228100, arrayOf("operationEntity",
      "versionEntity", "fileEntity"), driver, "Operation.sq", "selectHasPendingDownloads", """
  |SELECT EXISTS (
  |    SELECT 1
  |    FROM operationEntity AS oe
  |    INNER JOIN versionEntity AS ve ON oe.version_id = ve.id
  |    INNER JOIN fileEntity AS fe ON ve.id = fe.version_id
  |    WHERE fe.status = 0 OR fe.status = 3
  |) AS has_pending_downloads
  """.trimMargin()) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Returns whether any operation row has exactly the passed status, whatever that status is. The
   * EXISTS wrapper means there is always one row, so executeAsOne does not throw here.
   */
  public fun selectIsInProgress(status: AppOperationEntityStatus): Query<Boolean> =
      SelectIsInProgressQuery(status) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * The status at index 4 is decoded with the operation status adapter, so that column must hold
   * values that adapter can decode.
   */
  public fun <T : Any> selectDownloadableFileResources(mapper: (
    id: Long,
    file_url: String,
    file_name: String,
    version_id: Long,
    status: AppOperationEntityStatus,
  ) -> T): Query<T> = Query(360798133,
      arrayOf("fileEntity", "operationEntity", "versionEntity", "appEntity"), driver,
      "Operation.sq", "selectDownloadableFileResources",
      "SELECT *\nFROM downloadableFileResourceView") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      operationEntityAdapter.statusAdapter.decode(cursor.getLong(4)!!)
    )
  }

  public fun selectDownloadableFileResources(): Query<DownloadableFileResourceView> =
      selectDownloadableFileResources { id, file_url, file_name, version_id, status ->
    DownloadableFileResourceView(
      id,
      file_url,
      file_name,
      version_id,
      status
    )
  }

  /**
   * MAX over an empty table still returns one row holding NULL, so the mapper gets null, not an
   * empty result. For example, group ids 1, 4 and 2 give 4.
   */
  public fun <T : Any> selectLastGroupId(mapper: (MAX_group_id_: Long?) -> T): Query<T> = Query(-878038158,
      arrayOf("operationEntity"), driver, "Operation.sq", "selectLastGroupId",
      "SELECT MAX(group_id)\nFROM operationEntity") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the possibly null maximum in SelectLastGroupId, so callers must handle a null field when
   * the table is empty.
   */
  public fun selectLastGroupId(): Query<SelectLastGroupId> = selectLastGroupId { MAX_group_id_ ->
    SelectLastGroupId(
      MAX_group_id_
    )
  }

  /**
   * The column list omits id and failure_message, so those fields of the passed entity are not
   * written. With OR ABORT, a constraint violation ends the statement and the driver throws, and
   * notifyQueries is never reached.
   */
  public fun insert(operationEntity: OperationEntity) {
    // The final argument 10 must equal the number of placeholders. Bind indexes run from 0 in the
    // same order as the column list.
    driver.execute(-1220981905, """
        |INSERT OR ABORT INTO operationEntity(
        |    group_id,
        |    app_id,
        |    version_id,
        |    type,
        |    priority,
        |    status,
        |    created_at,
        |    updated_at,
        |    remote_task_id,
        |    remote_version_id
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindLong(0, operationEntity.group_id)
          bindLong(1, operationEntity.app_id)
          bindLong(2, operationEntity.version_id)
          // The type, priority and status enums are stored as longs through their adapters, and
          // the timestamps as strings at indexes 6 and 7.
          bindLong(3, operationEntityAdapter.typeAdapter.encode(operationEntity.type))
          bindLong(4, operationEntityAdapter.priorityAdapter.encode(operationEntity.priority))
          bindLong(5, operationEntityAdapter.statusAdapter.encode(operationEntity.status))
          bindString(6, operationEntityAdapter.created_atAdapter.encode(operationEntity.created_at))
          bindString(7, operationEntityAdapter.updated_atAdapter.encode(operationEntity.updated_at))
          bindLong(8,
              operationEntityAdapter.remote_task_idAdapter.encode(operationEntity.remote_task_id))
          bindLong(9,
              operationEntityAdapter.remote_version_idAdapter.encode(operationEntity.remote_version_id))
        }
    // Runs only after the insert succeeds, so listeners re-query and see the new row. Only
    // operationEntity is named, which still reaches the view queries because they also listen on
    // that table.
    notifyQueries(-1220981905) { emit ->
      emit("operationEntity")
    }
  }

  /**
   * Overwrites status, failure message and timestamp together. Passing a null failure_message
   * binds SQL NULL and clears any earlier message. An id that matches no row updates nothing and
   * raises no error.
   */
  public fun updateStatus(
    status: AppOperationEntityStatus,
    failure_message: String?,
    updated_at: Instant,
    id: Long,
  ) {
    // Bind order is status, message, timestamp, then id, following the placeholder order in the
    // SQL text.
    driver.execute(987636305, """
        |UPDATE operationEntity
        |SET status = ?, failure_message = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          bindLong(0, operationEntityAdapter.statusAdapter.encode(status))
          bindString(1, failure_message)
          bindString(2, operationEntityAdapter.updated_atAdapter.encode(updated_at))
          bindLong(3, id)
        }
    // Notifies even when no row matched, so listeners may re-run without seeing any change.
    notifyQueries(987636305) { emit ->
      emit("operationEntity")
    }
  }

  /**
   * Builds its SQL per execution because the number of placeholders depends on the collection
   * size. For that reason it passes a null identifier, so the driver does not cache the statement
   * under a fixed key.
   */
  private inner class SelectByStatusQuery<out T : Any>(
    public val status: Collection<AppOperationEntityStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens only on operationEntity, the single table this SQL reads.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("operationEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("operationEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the placeholder list. For a collection of three statuses it yields
      // (?, ?, ?), and the bind count passed below is 3.
      val statusIndexes = createArguments(count = status.size)
      return driver.executeQuery(null, """
          |SELECT *
          |FROM operationEntity
          |WHERE status IN $statusIndexes
          """.trimMargin(), mapper, status.size) {
            // Binds in the collection's iteration order, starting at index 0, so each placeholder
            // gets one encoded status. A duplicate status binds the same value twice, which does
            // not change the result.
            status.forEachIndexed { index, status_ ->
              bindLong(index, operationEntityAdapter.statusAdapter.encode(status_))
            }
          }
    }

    override fun toString(): String = "Operation.sq:selectByStatus"
  }

  /**
   * Holds the single status to test. The SQL text is fixed, so it can use a constant identifier.
   */
  private inner class SelectIsInProgressQuery<out T : Any>(
    public val status: AppOperationEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Any write to operationEntity makes the existence check run again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("operationEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("operationEntity", listener = listener)
    }

    /**
     * One placeholder, bound at index 0 with the encoded status.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(588993038, """
    |SELECT EXISTS (
    |    SELECT 1
    |    FROM operationEntity
    |    WHERE status = ?
    |) AS is_in_progress
    """.trimMargin(), mapper, 1) {
      bindLong(0, operationEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "Operation.sq:selectIsInProgress"
  }

  /**
   * Keeps the id the lookup is filtered on, and re-runs the lookup on any operationEntity change.
   */
  private inner class SelectRemoteIdentifiersByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("operationEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("operationEntity", listener = listener)
    }

    /**
     * Selects only the two remote identifier columns, which is why the mapper above reads them at
     * indexes 0 and 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-185396188, """
    |SELECT remote_task_id, remote_version_id
    |FROM operationEntity
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Operation.sq:selectRemoteIdentifiersById"
  }

  /**
   * Holds the five filter values, which execute binds in order each time the query runs.
   */
  private inner class SelectUniqueQuery<out T : Any>(
    public val app_id: Long,
    public val version_id: Long,
    public val remote_task_id: Int,
    public val remote_version_id: Int,
    public val type: AppOperationEntityType,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("operationEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("operationEntity", listener = listener)
    }

    /**
     * Five placeholders, bound in the order the WHERE clause lists them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-274290653, """
    |SELECT * FROM operationEntity
    |WHERE app_id = ? AND version_id = ? AND remote_task_id = ? AND remote_version_id = ? AND type = ?
    """.trimMargin(), mapper, 5) {
      bindLong(0, app_id)
      bindLong(1, version_id)
      // The remote identifiers and the type are encoded with the same adapters used by insert, so
      // a stored row matches only when the values encode identically.
      bindLong(2, operationEntityAdapter.remote_task_idAdapter.encode(remote_task_id))
      bindLong(3, operationEntityAdapter.remote_version_idAdapter.encode(remote_version_id))
      bindLong(4, operationEntityAdapter.typeAdapter.encode(type))
    }

    override fun toString(): String = "Operation.sq:selectUnique"
  }
}
