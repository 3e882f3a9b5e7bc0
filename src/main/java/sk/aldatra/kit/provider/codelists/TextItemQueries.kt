/*
 * Writes rows of the textItemEntity table through a SqlDriver: each method runs one parameterized
 * statement, then notifyQueries tells listeners of the touched tables.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class TextItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insertOrReplaceTextItem(textItemEntity: TextItemEntity): Unit {
    // A row whose key already exists is replaced rather than duplicated.
    driver.execute(495286863, """
        |INSERT OR REPLACE INTO textItemEntity(
        |    id,
        |    text,
        |    text_type_id
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          // Indices are zero-based, matching the column order above.
          bindLong(0, textItemEntity.id)
          bindString(1, textItemEntity.text)
          bindLong(2, textItemEntity.text_type_id)
        }
    notifyQueries(495286863) { emit ->
      emit("textItemEntity")
    }
  }

  public fun deleteTextItem(id: Long): Unit {
    driver.execute(-338692332, """
        |DELETE FROM textItemEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-338692332) { emit ->
      emit("billItemNoteEntity")
      emit("textItemEntity")
    }
  }
}
