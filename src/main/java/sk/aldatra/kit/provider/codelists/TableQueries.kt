/*
 * Reads and writes tableEntity rows, and joins in each table's group name on reads. Number and
 * type are stored as integer columns and pass through the adapters in TableEntity.Adapter: encode
 * on insert and decode on read, so the two directions must agree. Every write notifies only
 * tableEntity listeners. selectTablesWithGroup watches both tableEntity and tableGroupEntity, so a
 * change to either table re-runs it.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class TableQueries(
  driver: SqlDriver,
  private val tableEntityAdapter: TableEntity.Adapter
) : TransacterImpl(driver) {
  /**
   * Positions 0 to 5 are tableEntity's own columns in their declared order, and position 6 is the
   * joined group name. The LEFT JOIN keeps tables that have no matching group and gives them a
   * null group_name.
   */
  public fun <T : Any> selectTablesWithGroup(mapper: (
    id: Long,
    group_id: Long,
    number: Int,
    type: Int,
    name: String?,
    image: String?,
    group_name: String?
  ) -> T): Query<T> = Query(1372551863, arrayOf("tableEntity", "tableGroupEntity"), driver,
      "Table.sq", "selectTablesWithGroup", """
  |SELECT tableEntity.*, tableGroupEntity.name AS group_name  FROM tableEntity
  |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      tableEntityAdapter.numberAdapter.decode(cursor.getLong(2)!!),
      tableEntityAdapter.typeAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  public fun selectTablesWithGroup(): Query<SelectTablesWithGroup> = selectTablesWithGroup { id,
      group_id, number, type, name, image, group_name ->
    SelectTablesWithGroup(
      id,
      group_id,
      number,
      type,
      name,
      image,
      group_name
    )
  }

  /**
   * If the new row conflicts with an existing row on a unique key, the existing row is replaced
   * instead of the insert failing.
   */
  public fun insertOrReplaceTable(tableEntity: TableEntity) {
    driver.execute(1426350935, """
        |INSERT OR REPLACE INTO tableEntity(
        |    id,
        |    group_id,
        |    number,
        |    type,
        |    name,
        |    image
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindLong(0, tableEntity.id)
          bindLong(1, tableEntity.group_id)
          bindLong(2, tableEntityAdapter.numberAdapter.encode(tableEntity.number))
          bindLong(3, tableEntityAdapter.typeAdapter.encode(tableEntity.type))
          bindString(4, tableEntity.name)
          bindString(5, tableEntity.image)
        }
    notifyQueries(1426350935) { emit ->
      emit("tableEntity")
    }
  }

  /**
   * Deleting an id that has no row changes nothing, but listeners are still notified.
   */
  public fun deleteTable(id: Long) {
    driver.execute(1577303682, """
        |DELETE FROM tableEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(1577303682) { emit ->
      emit("tableEntity")
    }
  }

  public fun deleteAllTables() {
    driver.execute(2125803546, """DELETE FROM tableEntity""", 0)
    notifyQueries(2125803546) { emit ->
      emit("tableEntity")
    }
  }
}
