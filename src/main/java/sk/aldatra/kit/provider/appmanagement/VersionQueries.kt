/*
 * Reads and writes the versionEntity table through a SqlDriver. A lookup by app id and version
 * code returns a lazy Query that binds both values and runs only when executed. Its listeners are
 * registered under the table name "versionEntity", and insert notifies under that same name.
 * Observers of a lookup are therefore told to re-run after each insert.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class VersionQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 3 and forced non-null with !!. This relies on SELECT *
   * yielding id, app_id, name and code in that order.
   */
  fun <T : Any> selectByAppIdAndVersionCode(
    app_id: Long,
    code: Long,
    mapper: (
      id: Long,
      app_id: Long,
      name: String,
      code: Long
    ) -> T
  ): Query<T> = SelectByAppIdAndVersionCodeQuery(app_id, code) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!
    )
  }

  fun selectByAppIdAndVersionCode(app_id: Long, code: Long): Query<VersionEntity> =
      selectByAppIdAndVersionCode(app_id, code) { id, app_id_, name, code_ ->
    VersionEntity(
      id,
      app_id_,
      name,
      code_
    )
  }

  /**
   * versionEntity.id is not written; only app_id, name and code are bound. INSERT OR ABORT makes a
   * constraint conflict fail the statement.
   */
  fun insert(versionEntity: VersionEntity) {
    driver.execute(
      identifier = 283196896,
      sql = """
      |INSERT OR ABORT INTO versionEntity(
      |    app_id,
      |    name,
      |    code
      |) VALUES (?, ?, ?)
      """.trimMargin(),
      parameters = 3
    ) {
      bindLong(0, versionEntity.app_id)
      bindString(1, versionEntity.name)
      bindLong(2, versionEntity.code)
    }
    // Must use the same table name the lookup's listeners were added under, or live lookups would
    // not learn of new rows.
    notifyQueries(283196896) { emit ->
      emit("versionEntity")
    }
  }

  private inner class SelectByAppIdAndVersionCodeQuery<out T : Any>(
    public val app_id: Long,
    public val code: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("versionEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("versionEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -878745456,
      sql = """
      |SELECT *
      |FROM versionEntity
      |WHERE app_id = ? AND code = ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // Bind indexes are zero-based and follow the placeholder order app_id, then code.
      bindLong(0, app_id)
      bindLong(1, code)
    }

    override fun toString(): String = "Version.sq:selectByAppIdAndVersionCode"
  }
}
