/*
 * Turns the current row of a SqlCursor into one result by reading columns 0 through 45 in order
 * and handing them, as 46 positional arguments, to the supplied FunctionN. Columns that have an
 * adapter on queries are decoded first, so the receiving function gets decoded values rather than
 * the stored longs. Only position links a column to its argument, so the select list, this read
 * order and the receiving function's parameter order must all agree.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * mapper receives the 46 values through its vararg invoke, so a FunctionN of arity 46 fits here;
 * queries is used only to reach the column adapters.
 */
internal class ArticleByPluCursorMapper(
    private val mapper: FunctionN<Any?>,
    private val queries: ArticleViewQueries,
) : Function1<SqlCursor, Any?> {
    /**
     * Each column read with !! throws NullPointerException when the row holds NULL there. Nullable
     * adapted columns (12, 21, 31, 36, 39) use ?.let, so NULL is passed on as null and never
     * reaches decode.
     */
    override fun invoke(cursor: SqlCursor): Any? = mapper.invoke(
      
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
