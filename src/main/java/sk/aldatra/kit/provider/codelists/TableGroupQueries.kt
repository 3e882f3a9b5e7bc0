/*
 * Reads and writes rows of tableGroupEntity through a SqlDriver. The read returns a Query that
 * turns each cursor row into a value through a caller mapper, or into TableGroupEntity by default.
 * Each write runs its statement and then notifies listeners of tableGroupEntity, so queries that
 * watch that table re-run.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class TableGroupQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * SELECT * is read by position, so column 0 must be the non-null id and column 1 the nullable
   * name.
   */
  public fun <T : Any> tableGroups(mapper: (id: Long, name: String?) -> T): Query<T> = Query(-394921304,
      arrayOf("tableGroupEntity"), driver, "TableGroup.sq", "tableGroups", "SELECT * FROM tableGroupEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  public fun tableGroups(): Query<TableGroupEntity> = tableGroups { id, name ->
    TableGroupEntity(
      id,
      name
    )
  }

  public fun insertOrReplaceTableGroup(tableGroupEntity: TableGroupEntity) {
    driver.execute(1419927279, """
        |INSERT OR REPLACE INTO tableGroupEntity(
        |    id,
        |    name
        |) VALUES (?, ?)
        """.trimMargin(), 2) {
          bindLong(0, tableGroupEntity.id)
          bindString(1, tableGroupEntity.name)
        }
    notifyQueries(1419927279) { emit ->
      emit("tableGroupEntity")
    }
  }

  public fun deleteAllTableGroups() {
    driver.execute(-101551930, """DELETE FROM tableGroupEntity""", 0)
    notifyQueries(-101551930) { emit ->
      emit("tableGroupEntity")
    }
  }
}
