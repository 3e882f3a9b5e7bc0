/*
 * Reads and writes rows of the articleTypeEntity table through SQLDelight, turning base_type
 * between the stored Long and an Int via the injected adapter. Reads build a Query that maps
 * cursor columns by position. Writes run through the driver and then notify listeners on the
 * articleTypeEntity table, so queries from articleTypes re-run after any insert, replace or
 * delete.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class ArticleTypeQueries(
  driver: SqlDriver,
  private val articleTypeEntityAdapter: ArticleTypeEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index 0 to 9, so this relies on SELECT * returning the table's column
   * order; all columns except name and text are asserted non-null, so a NULL in them throws.
   */
  fun <T : Any> articleTypes(mapper: (
    id: Long,
    base_type: Int,
    name: String?,
    text: String?,
    intangible: Boolean,
    service: Boolean,
    product: Boolean,
    material: Boolean,
    returnable_pack: Boolean,
    win_payout: Boolean,
  ) -> T): Query<T> = Query(-514633434, arrayOf("articleTypeEntity"), driver, "ArticleType.sq",
      "articleTypes", "SELECT * FROM articleTypeEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      articleTypeEntityAdapter.base_typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      cursor.getBoolean(5)!!,
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!
    )
  }

  fun articleTypes(): Query<ArticleTypeEntity> = articleTypes { id, base_type, name, text, intangible, service, product, material, returnable_pack, win_payout ->
    ArticleTypeEntity(
      id,
      base_type,
      name,
      text,
      intangible,
      service,
      product,
      material,
      returnable_pack,
      win_payout
    )
  }

  /**
   * A row that hits a uniqueness conflict is replaced rather than making the insert fail.
   */
  fun insertOrReplaceArticleType(articleTypeEntity: ArticleTypeEntity) {
    driver.execute(-353745829, """
        |INSERT OR REPLACE INTO articleTypeEntity(
        |    id,
        |    base_type,
        |    name,
        |    text,
        |    intangible,
        |    service,
        |    product,
        |    material,
        |    returnable_pack,
        |    win_payout
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          // Bind indices are zero-based and follow the column list; base_type is encoded here to
          // mirror the decode in articleTypes.
          bindLong(0, articleTypeEntity.id)
          bindLong(1,
              articleTypeEntityAdapter.base_typeAdapter.encode(articleTypeEntity.base_type))
          bindString(2, articleTypeEntity.name)
          bindString(3, articleTypeEntity.text)
          bindBoolean(4, articleTypeEntity.intangible)
          bindBoolean(5, articleTypeEntity.service)
          bindBoolean(6, articleTypeEntity.product)
          bindBoolean(7, articleTypeEntity.material)
          bindBoolean(8, articleTypeEntity.returnable_pack)
          bindBoolean(9, articleTypeEntity.win_payout)
        }
    // The emitted table name matches the one articleTypes listens on, which is what refreshes its
    // observers.
    notifyQueries(-353745829) { emit ->
      emit("articleTypeEntity")
    }
  }

  /**
   * Deleting an id that is not present changes no rows but still notifies listeners.
   */
  fun deleteArticleType(id: Long) {
    driver.execute(-1074340734, """
        |DELETE FROM articleTypeEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-1074340734) { emit ->
      emit("articleTypeEntity")
    }
  }

  fun deleteAllArticleTypes() {
    driver.execute(84686742, """DELETE FROM articleTypeEntity""", 0)
    notifyQueries(84686742) { emit ->
      emit("articleTypeEntity")
    }
  }
}
