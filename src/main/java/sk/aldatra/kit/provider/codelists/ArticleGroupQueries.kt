/*
 * Reads and writes the articleGroupEntity table through a SqlDriver, mapping cursor columns by
 * position and converting favorite_order with the injected adapter. Each read returns a Query
 * registered on the articleGroupEntity table. Each write runs its statement and then calls
 * notifyQueries with that table name, so live queries on it re-run. The overloads that take a
 * mapper let callers build any type, while the plain overloads build ArticleGroupEntity.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ArticleGroupQueries(
  driver: SqlDriver,
  private val articleGroupEntityAdapter: ArticleGroupEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index in the table's SELECT * column order; the !! on id, name and
   * favorite_order throws if any of those columns holds NULL.
   */
  public fun <T : Any> articleGroups(mapper: (
    id: Long,
    name: String,
    favorite_order: Int,
    type_id: Long?,
    button_color: String?,
    image: String?,
  ) -> T): Query<T> = Query(1080975928, arrayOf("articleGroupEntity"), driver, "ArticleGroup.sq",
      "articleGroups", "SELECT * FROM articleGroupEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      articleGroupEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun articleGroups(): Query<ArticleGroupEntity> = articleGroups { id, name, favorite_order,
      type_id, button_color, image ->
    ArticleGroupEntity(
      id,
      name,
      favorite_order,
      type_id,
      button_color,
      image
    )
  }

  /**
   * Uses the same mapping as articleGroups but returns only rows whose image is set, for example
   * after updateArticleGroupImage has stored a non-null value.
   */
  public fun <T : Any> articleGroupsWithImages(mapper: (
    id: Long,
    name: String,
    favorite_order: Int,
    type_id: Long?,
    button_color: String?,
    image: String?,
  ) -> T): Query<T> = Query(347720502, arrayOf("articleGroupEntity"), driver, "ArticleGroup.sq",
      "articleGroupsWithImages", "SELECT * FROM articleGroupEntity WHERE image NOT NULL") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      articleGroupEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun articleGroupsWithImages(): Query<ArticleGroupEntity> = articleGroupsWithImages { id,
      name, favorite_order, type_id, button_color, image ->
    ArticleGroupEntity(
      id,
      name,
      favorite_order,
      type_id,
      button_color,
      image
    )
  }

  /**
   * INSERT OR REPLACE replaces any row that conflicts on a uniqueness constraint instead of
   * failing, so this method works for both inserts and updates.
   */
  public fun insertOrReplaceArticleGroup(articleGroupEntity: ArticleGroupEntity) {
    driver.execute(-753928401, """
        |INSERT OR REPLACE INTO articleGroupEntity(
        |    id,
        |    name,
        |    favorite_order,
        |    type_id,
        |    button_color,
        |    image
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindLong(0, articleGroupEntity.id)
      bindString(1, articleGroupEntity.name)
      // favorite_order is encoded to Long through the adapter, the reverse of the decode done on
      // read.
      bindLong(2,
          articleGroupEntityAdapter.favorite_orderAdapter.encode(articleGroupEntity.favorite_order))
      bindLong(3, articleGroupEntity.type_id)
      bindString(4, articleGroupEntity.button_color)
      bindString(5, articleGroupEntity.image)
    }
    notifyQueries(-753928401) { emit ->
      emit("articleGroupEntity")
    }
  }

  /**
   * Passing null clears one group's image; an id that matches no row changes nothing, but
   * listeners are still notified.
   */
  public fun updateArticleGroupImage(image: String?, id: Long) {
    driver.execute(-610734025, """
    |UPDATE articleGroupEntity
    |SET image = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, image)
      bindLong(1, id)
    }
    notifyQueries(-610734025) { emit ->
      emit("articleGroupEntity")
    }
  }

  public fun resetArticleGroupImages() {
    driver.execute(603080958, """
    |UPDATE articleGroupEntity
    |SET image = NULL
    """.trimMargin(), 0)
    notifyQueries(603080958) { emit ->
      emit("articleGroupEntity")
    }
  }

  public fun deleteArticleGroup(id: Long) {
    driver.execute(-784374426, """
    |DELETE FROM articleGroupEntity
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(-784374426) { emit ->
      emit("articleGroupEntity")
    }
  }

  public fun deleteAllArticleGroups() {
    // Empties the whole table without binding any parameters; listeners are notified in the same
    // way as for the other writes.
    driver.execute(-1798127098, """DELETE FROM articleGroupEntity""", 0)
    notifyQueries(-1798127098) { emit ->
      emit("articleGroupEntity")
    }
  }
}
