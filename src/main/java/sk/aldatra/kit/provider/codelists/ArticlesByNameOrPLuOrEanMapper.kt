/*
 * Turns one row of an SQLDelight cursor into a caller-chosen value T by reading 46 columns by
 * position and passing them, in order, to a caller-supplied 46-parameter lambda. Integer columns
 * that have an adapter are read as Long and decoded through the column adapters held by the
 * queries object to reach their declared types. Text, boolean, double and adapter-less Long
 * columns pass through unchanged. The column indices used here must match the select list of the
 * query this mapper is attached to, or every later value shifts into the wrong parameter.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

/**
 * Implements (SqlCursor) -> T, so an instance can be passed anywhere a row-mapping function is
 * expected; queries is used only to reach its adapters.
 */
internal class ArticlesByNameOrPLuOrEanMapper<T : Any>(
    private val mapper: (
        id: Long,
        plu: String,
        full_name: String,
        short_name: String?,
        active: Boolean,
        favorite_order: Int,
        category_id: Long?,
        subcategory_id: Long?,
        measure_unit_id: Short,
        vat_group_index: Int,
        price_code: Long,
        barcode: String?,
        vat_group_secondary_index: Int?,
        default_price: Double,
        is_service: Boolean?,
        text_code_list_1_id: Long?,
        comment: String?,
        note: String?,
        decimal_places: Int,
        type: Int,
        default_value: Int,
        base_type: Int?,
        name: String?,
        code: String?,
        is_hot_beverage: Boolean?,
        is_hot_food: Boolean?,
        is_commodity: Boolean?,
        is_ingredient: Boolean?,
        is_kebab: Boolean?,
        is_beer: Boolean?,
        icon_code: String?,
        favorite_order_: Int?,
        text_1: String?,
        text_2: String?,
        category_id_: Long?,
        text_3: String?,
        favorite_order__: Int?,
        text_4: String?,
        is_locked: Boolean,
        text_code_list_1_id_: Int?,
        default_price_: Double?,
        text_5: String?,
        text_6: String?,
        text_7: String?,
        text_8: String?,
        text_9: String?,
    ) -> T,
    private val queries: ArticleViewQueries,
) : (SqlCursor) -> T {
  /**
   * Columns declared non-null are forced with !!, so a SQL NULL in any of them throws instead of
   * reaching the lambda. Nullable adapted columns use ?.let, so NULL stays null and the adapter is
   * never called. For example, column 8 is read as a Long and decoded by measure_unit_idAdapter
   * into a Short, while column 34 is passed on as a raw Long with no adapter. The two later
   * favorite order columns, 31 and 36, go through different adapters: articleGroupEntityAdapter
   * and articleGroupTypeEntityAdapter respectively.
   */
  override fun invoke(cursor: SqlCursor): T =
      mapper(
          cursor.getLong(0)!!,
          cursor.getString(1)!!,
          cursor.getString(2)!!,
          cursor.getString(3),
          cursor.getBoolean(4)!!,
          queries.articleEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(5)!!),
          cursor.getLong(6),
          cursor.getLong(7),
          queries.articleEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(8)!!),
          queries.articleEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(9)!!),
          cursor.getLong(10)!!,
          cursor.getString(11),
          cursor.getLong(12)?.let { queries.articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
          cursor.getDouble(13)!!,
          cursor.getBoolean(14),
          cursor.getLong(15),
          cursor.getString(16),
          cursor.getString(17),
          queries.measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
          queries.measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
          queries.measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
          cursor.getLong(21)?.let { queries.articleTypeEntityAdapter.base_typeAdapter.decode(it) },
          cursor.getString(22),
          cursor.getString(23),
          cursor.getBoolean(24),
          cursor.getBoolean(25),
          cursor.getBoolean(26),
          cursor.getBoolean(27),
          cursor.getBoolean(28),
          cursor.getBoolean(29),
          cursor.getString(30),
          cursor.getLong(31)?.let { queries.articleGroupEntityAdapter.favorite_orderAdapter.decode(it) },
          cursor.getString(32),
          cursor.getString(33),
          cursor.getLong(34),
          cursor.getString(35),
          cursor.getLong(36)?.let { queries.articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it) },
          cursor.getString(37),
          cursor.getBoolean(38)!!,
          cursor.getLong(39)?.let { queries.articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
          cursor.getDouble(40),
          cursor.getString(41),
          cursor.getString(42),
          cursor.getString(43),
          cursor.getString(44),
          cursor.getString(45)
      )
}
