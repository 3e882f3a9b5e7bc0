/*
 * Reads rows of the articleViewEntity view through SQLDelight and offers one query for each kind
 * of lookup: all articles, favorites, by id, by PLU, by text_3 or PLU, by ean, by a GLOB pattern,
 * and by PLU or ean. Each public generic method builds a Query whose cursor lambda reads the 46
 * view columns by index, decodes the columns with custom types through the constructor's adapters,
 * and hands the values to the caller's mapper. The one-argument overloads pass the
 * ArticleViewEntity constructor as that mapper. Lookups that take an argument are private inner
 * Query subclasses that hold the value and bind it into their SQL each time they execute. Every
 * query listens to the same eight tables, so a write the driver reports on any of them tells
 * observers to run the query again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Read-only query holder over the view. The five adapters turn stored Long values into the Int or
 * Short types the mapper expects, each for its own source table's columns. Extending
 * TransacterImpl gives callers transaction support and exposes the driver that the inner query
 * classes use.
 */
public class ArticleViewQueries(
  driver: SqlDriver,
  private val articleEntityAdapter: ArticleEntity.Adapter,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
  private val articleTypeEntityAdapter: ArticleTypeEntity.Adapter,
  private val articleGroupEntityAdapter: ArticleGroupEntity.Adapter,
  private val articleGroupTypeEntityAdapter: ArticleGroupTypeEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Selects the whole view with no filter and no ORDER BY, so rows come back in whatever order
   * SQLite yields. The lambda runs once per row. Non-null columns are read with !!, which throws
   * NullPointerException if the view ever yields NULL there. Nullable columns pass null straight
   * through and only call an adapter through ?.let when a value is present. For example, NULL in
   * column 31 gives group_favorite_order = null without touching the group adapter, while NULL in
   * column 5 fails the row. Columns 5, 8, 9, 12, 18–21, 31, 36 and 39 are decoded from Long by the
   * adapter of their table.
   */
  public fun <T : Any> articles(mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = Query(-1_931_658_581, arrayOf("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity", "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity", "articleGroupTypeEntity"), driver, "ArticleView.sq", "articles", """
  |SELECT *
  |FROM articleViewEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * ArticleViewEntity's constructor is passed as the mapper, so its parameters must match the 46
   * columns in order, type and nullability.
   */
  public fun articles(): Query<ArticleViewEntity> = articles(::ArticleViewEntity)

  /**
   * Uses the same 46-column mapping as articles but keeps only rows with favorite = 1, which
   * getBoolean reads back as true. The favorite_order value is returned but is not used to order
   * the rows, so the order is whatever SQLite yields. The first Query argument is the statement
   * identifier the driver uses to cache the prepared statement. The table array lists what
   * listeners register on.
   */
  public fun <T : Any> favoriteArticles(mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = Query(1_504_951_911, arrayOf("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity", "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity", "articleGroupTypeEntity"), driver, "ArticleView.sq", "favoriteArticles", """
  |SELECT *
  |FROM articleViewEntity
  |WHERE favorite = 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Returns favorite rows as ArticleViewEntity through its constructor reference.
   */
  public fun favoriteArticles(): Query<ArticleViewEntity> =
      favoriteArticles(::ArticleViewEntity)

  /**
   * Delegates the SQL and the binding to ArticleByIdQuery, which keeps id for every execution and
   * re-execution. The cursor lambda is the same index-by-index mapping that the other lookups use,
   * so any column that is added, removed or reordered in the view must be changed in every method
   * of this class.
   */
  public fun <T : Any> articleById(id: Long, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticleByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload that maps each row matching id to ArticleViewEntity.
   */
  public fun articleById(id: Long): Query<ArticleViewEntity> = articleById(id, ::ArticleViewEntity)

  /**
   * Matches plu exactly through ArticleByPluQuery. Because plu is non-null, the SQL text never
   * changes and the statement can be cached under a fixed identifier. The Query returns every
   * matching row, and the caller chooses how many it expects.
   */
  public fun <T : Any> articleByPlu(plu: String, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticleByPluQuery(plu) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload for the exact PLU lookup.
   */
  public fun articleByPlu(plu: String): Query<ArticleViewEntity> = articleByPlu(plu, ::ArticleViewEntity)

  /**
   * Accepts a nullable value and returns at most one row, preferring a text_3 match over a plu
   * match. The SQL text depends on whether the value is null, as shown in ArticleByEan13PluQuery.
   */
  public fun <T : Any> articleByEan13Plu(ean13Plu: String?, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticleByEan13PluQuery(ean13Plu) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload for the text_3-or-PLU lookup.
   */
  public fun articleByEan13Plu(ean13Plu: String?): Query<ArticleViewEntity> =
      articleByEan13Plu(ean13Plu, ::ArticleViewEntity)

  /**
   * Returns every row whose ean equals barcode. A null barcode does not give an empty result: the
   * comparison switches to IS, so the query returns the rows whose ean IS NULL.
   */
  public fun <T : Any> articlesByBarcode(barcode: String?, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticlesByBarcodeQuery(barcode) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload for the ean lookup.
   */
  public fun articlesByBarcode(barcode: String?): Query<ArticleViewEntity> =
      articlesByBarcode(barcode, ::ArticleViewEntity)

  /**
   * Runs a GLOB search over name, PLU and ean that returns at most 100 rows. The caller must
   * supply the wildcards inside inputGlob, because without * or ? GLOB behaves as an exact match.
   */
  public fun <T : Any> articlesByNameOrPLuOrEan(inputGlob: String, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticlesByNameOrPLuOrEanQuery(inputGlob) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload for the GLOB search.
   */
  public fun articlesByNameOrPLuOrEan(inputGlob: String): Query<ArticleViewEntity> =
      articlesByNameOrPLuOrEan(inputGlob, ::ArticleViewEntity)

  /**
   * Looks up a single article whose plu or ean equals identifier. A plu match ranks ahead of an
   * ean match.
   */
  public fun <T : Any> articleByPluOrEan(identifier: String, mapper: (
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ) -> T): Query<T> = ArticleByPluOrEanQuery(identifier) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7),
      articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
      articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
      cursor.getLong(10)!!,
      cursor.getString(11),
      cursor.getLong(12)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let { articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let { articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
    )
  }

  /**
   * Typed overload for the PLU-or-ean lookup.
   */
  public fun articleByPluOrEan(identifier: String): Query<ArticleViewEntity> =
      articleByPluOrEan(identifier, ::ArticleViewEntity)

  /**
   * Holds id so that execute can bind it on the first run and on every re-run after a table
   * notification. The class is inner so it can reach the outer driver.
   */
  private inner class ArticleByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Registers the listener on the same eight tables that articles and favoriteArticles list, so
    // a change to any of them marks this lookup stale.
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    // Names exactly the tables that addListener used, so the listener is detached from each one it
    // was attached to.
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    // The trailing 1 is the parameter count and must equal the number of ? placeholders in the
    // SQL. The fixed identifier lets the driver reuse the prepared statement because the SQL text
    // never varies.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_070_295_878, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // Bind indexes are zero-based, so index 0 fills the first ? in the SQL.
      bindLong(0, id)
    }

    // Returns the file name and query label joined by a colon.
    override fun toString(): String = "ArticleView.sq:articleById"
  }

  /**
   * Holds the plu being searched for, so that each execution binds the same value.
   */
  private inner class ArticleByPluQuery<out T : Any>(
    public val plu: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Uses the same eight-table list as the other lookups, so PLU results refresh after a write to
     * any joined table.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Mirrors addListener table by table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Runs a single-placeholder equality test on plu. Because plu is non-null, = is always used
     * here and the SQL text stays fixed for caching.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(245_344_314, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE plu = ?
    """.trimMargin(), mapper, 1) {
      // Fills the only placeholder at zero-based index 0.
      bindString(0, plu)
    }

    /**
     * Returns the file name and query label joined by a colon.
     */
    override fun toString(): String = "ArticleView.sq:articleByPlu"
  }

  /**
   * Holds a nullable value, and that value decides both the bound parameters and the shape of the
   * SQL text.
   */
  private inner class ArticleByEan13PluQuery<out T : Any>(
    public val ean13Plu: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Uses the same eight-table list as the other lookups.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Mirrors addListener table by table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * In SQL, NULL = NULL is never true, so a null ean13Plu switches every comparison to IS so
     * that it can match NULL columns. The SQL text therefore varies with the argument, and null is
     * passed as the identifier so the driver does not cache it. The ORDER BY gives a text_3 match
     * rank 1 and a plu match rank 2, and LIMIT 1 keeps the best row. For example, if article A has
     * text_3 '200' and article B has plu '200', A is returned. The fourth test checks != null with
     * its branches swapped, which gives the same operator choice as the others.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE text_3 ${ if (ean13Plu == null) "IS" else "=" } ? OR plu ${ if (ean13Plu == null) "IS" else "=" } ?
    |ORDER BY CASE
    |    WHEN text_3 ${ if (ean13Plu == null) "IS" else "=" } ? THEN 1
    |    WHEN plu ${ if (ean13Plu != null) "=" else "IS" } ? THEN 2
    |    ELSE 3
    |END
    |LIMIT 1
    """.trimMargin(), mapper, 4) {
      // All four placeholders take the same value, in the order they appear in the SQL: the two
      // WHERE tests first, then the two CASE tests.
      bindString(0, ean13Plu)
      bindString(1, ean13Plu)
      bindString(2, ean13Plu)
      bindString(3, ean13Plu)
    }

    /**
     * Returns the file name and query label joined by a colon.
     */
    override fun toString(): String = "ArticleView.sq:articleByEan13Plu"
  }

  /**
   * Holds the nullable barcode that execute binds and also uses to choose between = and IS.
   */
  private inner class ArticlesByBarcodeQuery<out T : Any>(
    public val barcode: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Uses the same eight-table list as the other lookups.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Mirrors addListener table by table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * The SQL text depends on whether barcode is null, so null is passed as the identifier and the
     * statement is not cached. With no LIMIT, every row sharing the ean is returned, and with a
     * null barcode every row whose ean IS NULL is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE ean ${ if (barcode == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds the barcode at zero-based index 0, including when it is null, to pair with the IS
      // form.
      bindString(0, barcode)
    }

    /**
     * Returns the file name and query label joined by a colon.
     */
    override fun toString(): String = "ArticleView.sq:articlesByBarcode"
  }

  /**
   * Holds the GLOB pattern that all three placeholders receive.
   */
  private inner class ArticlesByNameOrPLuOrEanQuery<out T : Any>(
    public val inputGlob: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Uses the same eight-table list as the other lookups.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Mirrors addListener table by table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * GLOB is case-sensitive and uses * and ? as wildcards. full_name is lowercased before
     * matching, but plu and ean are not. For example, '*milk*' matches the name 'Whole Milk'
     * because it becomes 'whole milk', while '*Milk*' can never match a name, only a plu or an
     * ean. There is no ORDER BY, so when more than 100 rows match, which 100 are returned is not
     * set by the query.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-954_737_466, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE LOWER(full_name) GLOB ?
    |OR plu GLOB ?
    |OR ean GLOB ?
    |LIMIT 100
    """.trimMargin(), mapper, 3) {
      // The same pattern fills the name, plu and ean tests at indexes 0, 1 and 2.
      bindString(0, inputGlob)
      bindString(1, inputGlob)
      bindString(2, inputGlob)
    }

    /**
     * Returns the file name and query label joined by a colon.
     */
    override fun toString(): String = "ArticleView.sq:articlesByNameOrPLuOrEan"
  }

  /**
   * Holds the non-null identifier that all four placeholders receive.
   */
  private inner class ArticleByPluOrEanQuery<out T : Any>(
    public val identifier: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Uses the same eight-table list as the other lookups.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Mirrors addListener table by table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("articleEntity", "priceEntity", "barcodeEntity", "measureUnitEntity",
          "articleTypeEntity", "articleGroupEntity", "pairedArticleEntity",
          "articleGroupTypeEntity", listener = listener)
    }

    /**
     * Every row that passes the WHERE matches plu or ean. The CASE ranks a plu match first, and
     * LIMIT 1 keeps one row. For example, if article A has plu '123' and article B has ean '123',
     * A is returned. When several rows share the best rank, the query does not say which one is
     * kept. Because identifier is non-null, = is always correct and the SQL is cached under a
     * fixed identifier.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_383_108_181, """
    |SELECT *
    |FROM articleViewEntity
    |WHERE plu = ? OR ean = ?
    |ORDER BY CASE
    |    WHEN plu = ? THEN 1
    |    WHEN ean = ? THEN 2
    |    ELSE 3
    |END
    |LIMIT 1
    """.trimMargin(), mapper, 4) {
      // Indexes 0 and 1 feed the WHERE, and indexes 2 and 3 feed the CASE. All four must carry the
      // same identifier for the ranking to agree with the filter.
      bindString(0, identifier)
      bindString(1, identifier)
      bindString(2, identifier)
      bindString(3, identifier)
    }

    /**
     * Returns the file name and query label joined by a colon.
     */
    override fun toString(): String = "ArticleView.sq:articleByPluOrEan"
  }
}
