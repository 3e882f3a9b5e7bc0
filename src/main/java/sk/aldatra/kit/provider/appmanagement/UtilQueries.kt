package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class UtilQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * The rowid of the last row inserted on this connection, as SQLite reports it.
   */
  public fun lastInsertRowid(): Query<Long> = Query(-1130873498, emptyArray(), driver, "Util.sq",
      "lastInsertRowid", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }
}
