/*
 * Reads one 23-column cursor row and decodes typed columns through the adapters of billEntity,
 * billItemEntity, billOrderEntity and measureUnitEntity. It passes the values in column order to a
 * FunctionN mapper such as SelectOpenTabsFactory. Columns 0 to 2 are asserted non-null. Any other
 * column may be NULL, which skips its adapter and passes through as null.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

// The row has 23 columns, more than the fixed-arity function types take, so the mapper
// receives them all as one argument array.
internal class SelectOpenTabsMapper<out T : Any>(
    private val mapper: FunctionN<T>,
    private val billQueries: BillQueries
) : Function1<SqlCursor, T> {
    /**
     * Integer columns are read as Long, and adapters turn them into the factory's Int and Short
     * types. Columns without an adapter stay as read, e.g. column 5 stays Long and column 12 stays
     * Boolean. Array position is the only link to the factory's casts.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(*arrayOf<Any?>(
      billQueries.billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      billQueries.billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3),
      cursor.getLong(4)?.let { it ->
        billQueries.billEntityAdapter.percentual_discountAdapter.decode(it)
      },
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9)?.let { it ->
        billQueries.billItemEntityAdapter.idAdapter.decode(it)
      },
      cursor.getString(10),
      cursor.getDouble(11),
      cursor.getBoolean(12),
      cursor.getDouble(13),
      cursor.getDouble(14),
      cursor.getLong(15)?.let { it ->
        billQueries.billItemEntityAdapter.percentual_discountAdapter.decode(it)
      },
      cursor.getLong(16)?.let { it ->
        billQueries.billItemEntityAdapter.measure_unit_idAdapter.decode(it)
      },
      cursor.getLong(17)?.let { it ->
        billQueries.billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(it)
      },
      cursor.getString(18)?.let { it ->
        billQueries.billOrderEntityAdapter.created_atAdapter.decode(it)
      },
      cursor.getString(19),
      cursor.getLong(20)?.let { it ->
        billQueries.measureUnitEntityAdapter.decimal_placesAdapter.decode(it)
      },
      cursor.getLong(21)?.let { it ->
        billQueries.measureUnitEntityAdapter.typeAdapter.decode(it)
      },
      cursor.getLong(22)?.let { it ->
        billQueries.measureUnitEntityAdapter.default_valueAdapter.decode(it)
      }
    ))
}
