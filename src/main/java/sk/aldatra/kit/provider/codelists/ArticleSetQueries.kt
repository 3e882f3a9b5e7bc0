/*
 * Upserts one article set row into articleSetEntity via INSERT OR REPLACE. It then emits that
 * table's name so that queries watching it refresh.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ArticleSetQueries(
  driver: SqlDriver,
  private val articleSetEntityAdapter: ArticleSetEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplaceArticleSet(articleSetEntity: ArticleSetEntity): Unit {
    driver.execute(-1128272689, """
    |INSERT OR REPLACE INTO articleSetEntity(
    |    id,
    |    level_order,
    |    level_name,
    |    article_id
    |) VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          bindLong(0, articleSetEntity.id)
          // level_order is non-null, so the adapter always encodes it to a Long; bind indices 0 to
          // 3 follow the column order in the SQL.
          bindLong(1, articleSetEntityAdapter.level_orderAdapter.encode(articleSetEntity.level_order))
          bindString(2, articleSetEntity.level_name)
          bindLong(3, articleSetEntity.article_id)
        }
    notifyQueries(-1128272689) { emit ->
      emit("articleSetEntity")
    }
  }
}
