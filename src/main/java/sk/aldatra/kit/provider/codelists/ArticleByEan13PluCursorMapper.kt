/*
 * Converts one article view row into the mapper's result by reading columns 0 through 45 and
 * passing them in that same order, so column i becomes argument i. Columns read with !! are
 * required, and an SQL NULL in one of them throws. Nullable adapted columns are decoded only when
 * a value is present. The adapters come from the shared ArticleViewQueries.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

// Reads the 46 article view columns, decoding adapted columns, and passes them to the mapper.
internal class ArticleByEan13PluCursorMapper (
  private val mapper: FunctionN<*>,
  private val queries: ArticleViewQueries
) : (SqlCursor) -> Any? {
  /**
   * Runs once for each row, on a cursor that is already positioned there, because no column read
   * here moves the cursor.
   */
  override fun invoke(cursor: SqlCursor): Any? {
    // The values must pass the casts in the row mapper's vararg invoke. Required numbers may be
    // any boxed Number, but nullable adapted columns are cast there as Int?, so they are narrowed
    // with toInt() here; a boxed Long 2 would fail that cast, while an Int 2 passes.
    val result = mapper(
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
      cursor.getLong(12)?.let {  queries.articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it)
          .toInt() },
      cursor.getDouble(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17),
      queries.measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
      queries.measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
      queries.measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21)?.let {  queries.articleTypeEntityAdapter.base_typeAdapter.decode(it)
          .toInt() },
      cursor.getString(22),
      cursor.getString(23),
      cursor.getBoolean(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26),
      cursor.getBoolean(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getString(30),
      cursor.getLong(31)?.let {  queries.articleGroupEntityAdapter.favorite_orderAdapter
          .decode(it)
          .toInt() },
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getLong(36)?.let {  queries.articleGroupTypeEntityAdapter.favorite_orderAdapter
          .decode(it)
          .toInt() },
      cursor.getString(37),
      cursor.getBoolean(38)!!,
      cursor.getLong(39)?.let {  queries.articleEntityAdapter.text_code_list_1_idAdapter.decode(it)
          .toInt() },
      cursor.getDouble(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45)
    )
    // The result is typed only as Any? because the mapper is a star-projected FunctionN.
    return result
  }
}
