/*
 * Turns one row of the barcode lookup result into a caller-chosen value T. Each of the 46 columns
 * is read by its fixed position, and columns that are stored as adapted types go through the
 * matching entity adapter from queries first. The instance is itself a (SqlCursor) -> T, so it can
 * be handed to a query as its row mapper and is called once for each row.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor

/**
 * Maps a row of the [ArticleViewQueries.articlesByBarcode] projection onto [mapper], decoding the
 * adapted columns with the entity adapters of [queries].
 */
@Suppress("MagicNumber")
internal class ArticlesByBarcodeCursorMapper<T : Any>(
    private val mapper: (
        Long,
        String,
        String,
        String?,
        Boolean,
        Int,
        Long?,
        Long?,
        Short,
        Int,
        Long,
        String?,
        Int?,
        Double,
        Boolean?,
        Long?,
        String?,
        String?,
        Int,
        Int,
        Int,
        Int?,
        String?,
        String?,
        Boolean?,
        Boolean?,
        Boolean?,
        Boolean?,
        Boolean?,
        Boolean?,
        String?,
        Int?,
        String?,
        String?,
        Long?,
        String?,
        Int?,
        String?,
        Boolean,
        Int?,
        Double?,
        String?,
        String?,
        String?,
        String?,
        String?,
    ) -> T,
    private val queries: ArticleViewQueries,
) : (SqlCursor) -> T {

    /**
     * Positions 0 to 45 must follow the query's select order exactly. A column read with !! throws
     * NullPointerException when the row holds NULL there, while the other columns pass null on to
     * mapper unchanged. The non-null adapted columns 5, 8, 9 and 18 to 20 are decoded directly, so
     * their adapters receive a value on every row.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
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
        cursor.getLong(12)?.let {
            // The ?.let skips the adapter when column 12 is NULL, so mapper gets null. A stored
            // value is decoded and then narrowed with toInt to fit the Int? parameter.
            queries.articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it).toInt()
        },
        cursor.getDouble(13)!!,
        cursor.getBoolean(14),
        cursor.getLong(15),
        cursor.getString(16),
        cursor.getString(17),
        queries.measureUnitEntityAdapter.decimal_placesAdapter.decode(cursor.getLong(18)!!),
        queries.measureUnitEntityAdapter.typeAdapter.decode(cursor.getLong(19)!!),
        queries.measureUnitEntityAdapter.default_valueAdapter.decode(cursor.getLong(20)!!),
        cursor.getLong(21)?.let { queries.articleTypeEntityAdapter.base_typeAdapter.decode(it).toInt() },
        cursor.getString(22),
        cursor.getString(23),
        cursor.getBoolean(24),
        cursor.getBoolean(25),
        cursor.getBoolean(26),
        cursor.getBoolean(27),
        cursor.getBoolean(28),
        cursor.getBoolean(29),
        cursor.getString(30),
        cursor.getLong(31)?.let {
            // Column 31 is decoded by the article group adapter rather than the article adapter
            // used at column 5, even though both columns are favorite_order.
            queries.articleGroupEntityAdapter.favorite_orderAdapter.decode(it).toInt()
        },
        cursor.getString(32),
        cursor.getString(33),
        cursor.getLong(34),
        cursor.getString(35),
        cursor.getLong(36)?.let {
            // The same null-skipping pattern applies here with the article group type adapter. A
            // NULL at position 36 yields null, and a stored value is decoded and then narrowed
            // with toInt.
            queries.articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(it).toInt()
        },
        cursor.getString(37),
        cursor.getBoolean(38)!!,
        cursor.getLong(39)?.let {
            // Columns 40 to 45 after this one are passed through without decoding. The five
            // trailing String? columns share one type, so reordering them in the query would shift
            // the values silently instead of failing.
            queries.articleEntityAdapter.text_code_list_1_idAdapter.decode(it).toInt()
        },
        cursor.getDouble(40),
        cursor.getString(41),
        cursor.getString(42),
        cursor.getString(43),
        cursor.getString(44),
        cursor.getString(45),
    )
}
