/*
 * Writes and deletes textTypeEntity rows through a SqlDriver, encoding the Int type column with
 * the injected Adapter before binding; each statement is followed by notifyQueries for the tables
 * it affects.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class TextTypeQueries(
  driver: SqlDriver,
  private val textTypeEntityAdapter: TextTypeEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplaceTextType(textTypeEntity: TextTypeEntity): Unit {
    driver.execute(1188108783, """
        |INSERT OR REPLACE INTO textTypeEntity(
        |    id,
        |    type,
        |    name
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindLong(0, textTypeEntity.id)
          // The adapter's encode turns the Int into the Long the column stores.
          bindLong(1, textTypeEntityAdapter.typeAdapter.encode(textTypeEntity.type))
          bindString(2, textTypeEntity.name)
        }
    notifyQueries(1188108783) { emit ->
      emit("textTypeEntity")
    }
  }

  public fun deleteTextType(id: Long): Unit {
    driver.execute(2033320866, """
        |DELETE FROM textTypeEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    // Deleting a type also notifies textItemEntity listeners.
    notifyQueries(2033320866) { emit ->
      emit("textItemEntity")
      emit("textTypeEntity")
    }
  }

  public fun deleteAllTextTypes(): Unit {
    // No WHERE clause: every row is removed, and no arguments are bound.
    driver.execute(-23062842, """DELETE FROM textTypeEntity""", 0)
    notifyQueries(-23062842) { emit ->
      emit("textItemEntity")
      emit("textTypeEntity")
    }
  }
}
