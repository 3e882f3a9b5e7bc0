/*
 * Reads and writes article rows in the articleEntity table through a SqlDriver, converting typed
 * columns (Short, Int, Instant) to and from their stored Long or String form with the adapters
 * held in ArticleEntity.Adapter. The read query is registered under the "articleEntity" table key,
 * and every write method runs its statement and then calls notifyQueries with that key, so live
 * Query objects re-run after each change. The three delete methods also emit the keys of five
 * other tables, so queries listening on those tables are told to refresh as well.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant

public class ArticleQueries(
  driver: SqlDriver,
  private val articleEntityAdapter: ArticleEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads each row by column position 0 to 27, so the positions must follow the table's column
   * order that SELECT * returns. Non-null columns are unwrapped with !!, while nullable ones pass
   * through ?.let, so a NULL skips its adapter and reaches the mapper as null. For example, column
   * 2 is read as a Long and decoded to the Short package_quantity. In SQLite the postfix NOT NULL
   * works like IS NOT NULL, so only rows whose image is set are returned.
   */
  public fun <T : Any> articlesWithImages(mapper: (
    id: Long,
    plu: String,
    package_quantity: Short,
    full_name: String,
    short_name: String?,
    text_1: String?,
    text_2: String?,
    text_3: String?,
    group_id: Long?,
    vat_group_index: Int,
    vat_group_secondary_index: Int?,
    measure_unit_id: Short,
    text_code_list_1_id: Int?,
    type_id: Long?,
    print_order_printer_id: Long?,
    favorite: Boolean,
    favorite_order: Int,
    recycling_fee: Double?,
    print_order_enabled: Boolean,
    valid_from: Instant?,
    valid_to: Instant?,
    serial_number_required: Boolean,
    serial_number_mask: String?,
    articles_list_id: Long,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
  ) -> T): Query<T> = Query(784754788, arrayOf("articleEntity"), driver, "Article.sq",
      "articlesWithImages", "SELECT * FROM articleEntity WHERE image NOT NULL") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      articleEntityAdapter.package_quantityAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(11)!!),
      cursor.getLong(12)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getBoolean(15)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(16)!!),
      cursor.getDouble(17),
      cursor.getBoolean(18)!!,
      cursor.getString(19)?.let { articleEntityAdapter.valid_fromAdapter.decode(it) },
      cursor.getString(20)?.let { articleEntityAdapter.valid_toAdapter.decode(it) },
      cursor.getBoolean(21)!!,
      cursor.getString(22),
      cursor.getLong(23)!!,
      cursor.getDouble(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27)
    )
  }

  /**
   * Builds an ArticleEntity from each row by passing the mapper arguments straight to the
   * constructor in the same order.
   */
  public fun articlesWithImages(): Query<ArticleEntity> = articlesWithImages { id, plu,
      package_quantity, full_name, short_name, text_1, text_2, text_3, group_id, vat_group_index,
      vat_group_secondary_index, measure_unit_id, text_code_list_1_id, type_id,
      print_order_printer_id, favorite, favorite_order, recycling_fee, print_order_enabled,
      valid_from, valid_to, serial_number_required, serial_number_mask, articles_list_id,
      max_sale_quantity, button_color, image_id, image ->
    ArticleEntity(
      id,
      plu,
      package_quantity,
      full_name,
      short_name,
      text_1,
      text_2,
      text_3,
      group_id,
      vat_group_index,
      vat_group_secondary_index,
      measure_unit_id,
      text_code_list_1_id,
      type_id,
      print_order_printer_id,
      favorite,
      favorite_order,
      recycling_fee,
      print_order_enabled,
      valid_from,
      valid_to,
      serial_number_required,
      serial_number_mask,
      articles_list_id,
      max_sale_quantity,
      button_color,
      image_id,
      image
    )
  }

  /**
   * With INSERT OR REPLACE, a row that clashes on a unique key such as id is replaced rather than
   * causing an error. The 28 placeholders are bound by index 0 to 27, in the same order as the
   * column list.
   */
  public fun insertOrReplaceArticle(articleEntity: ArticleEntity): Unit {
    driver.execute(1429248039,
        """
        |INSERT OR REPLACE INTO articleEntity(
        |    id,
        |    plu,
        |    package_quantity,
        |    full_name,
        |    short_name,
        |    text_1,
        |    text_2,
        |    text_3,
        |    group_id,
        |    vat_group_index,
        |    vat_group_secondary_index,
        |    measure_unit_id,
        |    text_code_list_1_id,
        |    type_id,
        |    print_order_printer_id,
        |    favorite,
        |    favorite_order,
        |    recycling_fee,
        |    print_order_enabled,
        |    valid_from,
        |    valid_to,
        |    serial_number_required,
        |    serial_number_mask,
        |    articles_list_id,
        |    max_sale_quantity,
        |    button_color,
        |    image_id,
        |    image
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 28) {
      bindLong(0, articleEntity.id)
      bindString(1, articleEntity.plu)
      // The Short is encoded to a Long so it can be bound as an integer.
      bindLong(2, articleEntityAdapter.package_quantityAdapter.encode(articleEntity.package_quantity))
      bindString(3, articleEntity.full_name)
      bindString(4, articleEntity.short_name)
      bindString(5, articleEntity.text_1)
      bindString(6, articleEntity.text_2)
      bindString(7, articleEntity.text_3)
      bindLong(8, articleEntity.group_id)
      bindLong(9, articleEntityAdapter.vat_group_indexAdapter.encode(articleEntity.vat_group_index))
      // A null secondary index is bound as SQL NULL without calling the adapter.
      bindLong(10, articleEntity.vat_group_secondary_index?.let {
          articleEntityAdapter.vat_group_secondary_indexAdapter.encode(it) })
      bindLong(11, articleEntityAdapter.measure_unit_idAdapter.encode(articleEntity.measure_unit_id))
      bindLong(12, articleEntity.text_code_list_1_id?.let {
          articleEntityAdapter.text_code_list_1_idAdapter.encode(it) })
      bindLong(13, articleEntity.type_id)
      bindLong(14, articleEntity.print_order_printer_id)
      bindBoolean(15, articleEntity.favorite)
      bindLong(16, articleEntityAdapter.favorite_orderAdapter.encode(articleEntity.favorite_order))
      bindDouble(17, articleEntity.recycling_fee)
      bindBoolean(18, articleEntity.print_order_enabled)
      // The adapter turns each Instant into a String for storage, and a null stays NULL.
      bindString(19, articleEntity.valid_from?.let { articleEntityAdapter.valid_fromAdapter.encode(it) })
      bindString(20, articleEntity.valid_to?.let { articleEntityAdapter.valid_toAdapter.encode(it) })
      bindBoolean(21, articleEntity.serial_number_required)
      bindString(22, articleEntity.serial_number_mask)
      bindLong(23, articleEntity.articles_list_id)
      bindDouble(24, articleEntity.max_sale_quantity)
      bindString(25, articleEntity.button_color)
      bindString(26, articleEntity.image_id)
      bindString(27, articleEntity.image)
    }
    // Notification follows the write, so re-run queries see the new row.
    notifyQueries(1429248039) { emit ->
      emit("articleEntity")
    }
  }

  /**
   * Changes every row whose plu matches, or none if no row does, yet listeners are still notified.
   * Passing null clears the image, which drops that row from articlesWithImages.
   */
  public fun updateArticleImage(image: String?, plu: String): Unit {
    driver.execute(-1729303337, """
    |UPDATE articleEntity
    |SET image = ?
    |WHERE plu = ?
    """.trimMargin(), 2) {
      bindString(0, image)
      bindString(1, plu)
    }
    notifyQueries(-1729303337) { emit ->
      emit("articleEntity")
    }
  }

  /**
   * Clears the image on every row, after which articlesWithImages returns an empty list.
   */
  public fun resetArticleImages(): Unit {
    driver.execute(-1723054744, """
    |UPDATE articleEntity
    |SET image = NULL
    """.trimMargin(), 0)
    notifyQueries(-1723054744) { emit ->
      emit("articleEntity")
    }
  }

  /**
   * Deletes at most the single row with this id. If no row has that id, nothing is deleted but
   * listeners are still notified.
   */
  public fun deleteArticle(id: Long): Unit {
    driver.execute(-314717246, """
    |DELETE FROM articleEntity
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(-314717246) { emit ->
      emit("articleEntity")
      // Besides articleEntity, listeners on the article set, barcode, bill item, paired article
      // and price tables are notified.
      emit("articleSetEntity")
      emit("barcodeEntity")
      emit("billItemEntity")
      emit("pairedArticleEntity")
      emit("priceEntity")
    }
  }

  /**
   * Keeps only the articles from the given list. For example, with articlesListId = 5, rows with
   * list id 3 or 7 are deleted and rows with 5 stay. The column is read with !!, so no NULL case
   * arises in the comparison.
   */
  public fun deleteArticlesThatDoNotMatchListId(articlesListId: Long): Unit {
    driver.execute(959225710, """
    |DELETE FROM articleEntity
    |WHERE articles_list_id <> ?
    """.trimMargin(), 1) {
      bindLong(0, articlesListId)
    }
    notifyQueries(959225710) { emit ->
      emit("articleEntity")
      // Emits the same extra table keys as deleteArticle.
      emit("articleSetEntity")
      emit("barcodeEntity")
      emit("billItemEntity")
      emit("pairedArticleEntity")
      emit("priceEntity")
    }
  }

  public fun deleteAllArticles(): Unit {
    // Removes every article row with no condition.
    driver.execute(-829540406, """DELETE FROM articleEntity""", 0)
    notifyQueries(-829540406) { emit ->
      emit("articleEntity")
      // Emits the same extra table keys as the other deletes.
      emit("articleSetEntity")
      emit("barcodeEntity")
      emit("billItemEntity")
      emit("pairedArticleEntity")
      emit("priceEntity")
    }
  }
}
