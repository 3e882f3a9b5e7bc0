/*
 * Queries for the appEntity table: a lookup by package name, which maps rows through a caller
 * lambda or into AppEntity, and an insert. Inserts notify listeners registered under "appEntity",
 * the same key the lookup subscribes to, so observed lookups re-run after each insert.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class AppQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 2 in table order from SELECT *. The !! assertions throw if
   * any of those columns is null.
   */
  public fun <T : Any> selectByPackageName(package_name: String, mapper: (
    id: Long,
    name: String,
    package_name: String,
  ) -> T): Query<T> = SelectByPackageNameQuery(package_name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun selectByPackageName(package_name: String): Query<AppEntity> =
      selectByPackageName(package_name) { id, name, package_name_ ->
    AppEntity(
      id,
      name,
      package_name_
    )
  }

  public fun insert(appEntity: AppEntity) {
    // The id is not bound, so the database assigns it and appEntity.id is ignored. OR ABORT makes
    // a constraint violation fail the statement with an exception.
    driver.execute(-366769047, """
        |INSERT OR ABORT INTO appEntity(
        |    name,
        |    package_name
        |) VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, appEntity.name)
          bindString(1, appEntity.package_name)
        }
    notifyQueries(-366769047) { emit ->
      emit("appEntity")
    }
  }

  private inner class SelectByPackageNameQuery<out T : Any>(
    public val package_name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("appEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("appEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(911296462, """SELECT * FROM appEntity WHERE package_name = ?""", mapper, 1) {
      bindString(0, package_name)
    }

    override fun toString(): String = "App.sq:selectByPackageName"
  }
}
