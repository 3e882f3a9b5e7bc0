/*
 * Writes one article set item into the articleSetItemEntity table with INSERT OR REPLACE, so a row
 * that conflicts on a unique key is replaced. It then notifies listeners registered on that table
 * so that dependent queries re-run.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ArticleSetItemQueries(
  driver: SqlDriver,
  private val articleSetItemEntityAdapter: ArticleSetItemEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplaceArticleSetItem(articleSetItemEntity: ArticleSetItemEntity): Unit {
    driver.execute(-612254929, """
    |INSERT OR REPLACE INTO articleSetItemEntity(
    |    article_plu,
    |    article_group_number,
    |    quantity,
    |    article_set_id
    |) VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          bindString(0, articleSetItemEntity.article_plu)
          // The group number is nullable: null binds SQL NULL, otherwise the adapter encodes it to
          // a Long first.
          bindLong(1, articleSetItemEntity.article_group_number?.let(articleSetItemEntityAdapter.article_group_numberAdapter::encode))
          bindDouble(2, articleSetItemEntity.quantity)
          bindLong(3, articleSetItemEntity.article_set_id)
        }
    notifyQueries(-612254929) { emit ->
      emit("articleSetItemEntity")
    }
  }
}
