/*
 * Upserts a pairedArticleEntity row, binding plu and id directly with no column adapters.
 * Afterwards it notifies that table's listeners so that their observed queries run again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PairedArticleQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  public fun insertOrReplacePairedArticle(pairedArticleEntity: PairedArticleEntity): Unit {
    driver.execute(1129190709, """
        |INSERT OR REPLACE INTO pairedArticleEntity(
        |    plu,
        |    id
        |) VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, pairedArticleEntity.plu)
          bindLong(1, pairedArticleEntity.id)
        }
    notifyQueries(1129190709) { emit ->
      emit("pairedArticleEntity")
    }
  }
}
