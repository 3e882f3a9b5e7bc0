/*
 * Reads rows of the billOrderRemovedItemViewEntity view, filtered either by bill id or by bill
 * order id, and turns each cursor row into typed values through the two injected column adapters.
 * Each select comes in two forms. The generic form decodes the 18 columns by position and passes
 * them to a caller's mapper. The other form builds a BillOrderRemovedItemViewEntity from those
 * values. The private query classes hold the filter value, build and run the SQL on execute, and
 * listen on both measureUnitEntity and billOrderRemovedItemEntity. Because the SQL is SELECT *,
 * the positional reads depend on the view's column order.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

/**
 * The driver is handed to TransacterImpl, and the inner query classes reach it from there.
 * billOrderRemovedItemEntityAdapter decodes the removed-item columns (0–8).
 * measureUnitEntityAdapter decodes the measure-unit columns (9–17) that the view joins in.
 */
public class BillOrderRemovedItemViewQueries(
  driver: SqlDriver,
  private val billOrderRemovedItemEntityAdapter: BillOrderRemovedItemEntity.Adapter,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns 0, 1, 3 and 6 are read with !!, so a NULL in any of them throws NullPointerException
   * while the row is mapped. Every other adapted column goes through ?.let, so NULL reaches the
   * mapper as null and the adapter is skipped. For example, a row with bill_order_id NULL passes
   * null in the fifth argument. Columns 5, 10 and 14 are passed as raw strings. Column 9 is
   * decoded to Short? by the measure-unit id adapter.
   */
  public fun <T : Any> selectItemsByBillId(bill_id: Bill.Id?, mapper: (
    id: BillOrderRemovedItem.Id,
    bill_item_id: BillItem.Id,
    bill_id: Bill.Id?,
    original_bill_order_id: BillOrder.Id,
    bill_order_id: BillOrder.Id?,
    no: String?,
    amount: Double,
    measure_unit_id: MeasureUnit.Id?,
    printer_id: Printer.PrinterId?,
    measure_unit_code: Short?,
    name: String?,
    measure_unit_decimal_places: Int?,
    measure_unit_default_value: Int?,
    measure_unit_type: Int?,
    original_measure_unit_name: String?,
    original_measure_unit_decimal_places: Int?,
    original_measure_unit_type: Int?,
    original_measure_unit_default_value: Int?,
  ) -> T): Query<T> = SelectItemsByBillIdQuery(bill_id) { cursor ->
    mapper(
      billOrderRemovedItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billOrderRemovedItemEntityAdapter.bill_item_idAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let { bill_id ->
        billOrderRemovedItemEntityAdapter.bill_idAdapter.decode(bill_id)
      },
      billOrderRemovedItemEntityAdapter.original_bill_order_idAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { bill_order_id ->
        billOrderRemovedItemEntityAdapter.bill_order_idAdapter.decode(bill_order_id)
      },
      cursor.getString(5),
      cursor.getDouble(6)!!,
      cursor.getLong(7)?.let { measure_unit_id ->
        billOrderRemovedItemEntityAdapter.measure_unit_idAdapter.decode(measure_unit_id)
      },
      cursor.getLong(8)?.let { printer_id ->
        billOrderRemovedItemEntityAdapter.printer_idAdapter.decode(printer_id)
      },
      cursor.getLong(9)?.let { measure_unit_code ->
        measureUnitEntityAdapter.idAdapter.decode(measure_unit_code)
      },
      cursor.getString(10),
      cursor.getLong(11)?.let { measure_unit_decimal_places ->
        measureUnitEntityAdapter.decimal_placesAdapter.decode(measure_unit_decimal_places)
      },
      cursor.getLong(12)?.let { measure_unit_default_value ->
        measureUnitEntityAdapter.default_valueAdapter.decode(measure_unit_default_value)
      },
      cursor.getLong(13)?.let { measure_unit_type ->
        measureUnitEntityAdapter.typeAdapter.decode(measure_unit_type)
      },
      cursor.getString(14),
      cursor.getLong(15)?.let { original_measure_unit_decimal_places ->
        measureUnitEntityAdapter.decimal_placesAdapter.decode(original_measure_unit_decimal_places)
      },
      cursor.getLong(16)?.let { original_measure_unit_type ->
        measureUnitEntityAdapter.typeAdapter.decode(original_measure_unit_type)
      },
      cursor.getLong(17)?.let { original_measure_unit_default_value ->
        measureUnitEntityAdapter.default_valueAdapter.decode(original_measure_unit_default_value)
      },
    )
  }

  /**
   * Inside the lambda, the row's id and bill id are named id_ and bill_id_ so they do not shadow
   * this method's bill_id parameter. All 18 values go to the constructor in the same order the
   * mapper receives them.
   */
  public fun selectItemsByBillId(bill_id: Bill.Id?): Query<BillOrderRemovedItemViewEntity> =
      selectItemsByBillId(bill_id) { id_, bill_item_id, bill_id_, original_bill_order_id, bill_order_id, no, amount, measure_unit_id, printer_id, measure_unit_code, name, measure_unit_decimal_places, measure_unit_default_value, measure_unit_type, original_measure_unit_name, original_measure_unit_decimal_places, original_measure_unit_type, original_measure_unit_default_value ->
    BillOrderRemovedItemViewEntity(
      id_,
      bill_item_id,
      bill_id_,
      original_bill_order_id,
      bill_order_id,
      no,
      amount,
      measure_unit_id,
      printer_id,
      measure_unit_code,
      name,
      measure_unit_decimal_places,
      measure_unit_default_value,
      measure_unit_type,
      original_measure_unit_name,
      original_measure_unit_decimal_places,
      original_measure_unit_type,
      original_measure_unit_default_value
    )
  }

  /**
   * Each column is decoded exactly as in selectItemsByBillId, and only the filter column differs.
   * If the view's columns are reordered or retyped, both mappers must change together.
   */
  public fun <T : Any> selectItemsByOrderId(bill_order_id: BillOrder.Id?, mapper: (
    id: BillOrderRemovedItem.Id,
    bill_item_id: BillItem.Id,
    bill_id: Bill.Id?,
    original_bill_order_id: BillOrder.Id,
    bill_order_id: BillOrder.Id?,
    no: String?,
    amount: Double,
    measure_unit_id: MeasureUnit.Id?,
    printer_id: Printer.PrinterId?,
    measure_unit_code: Short?,
    name: String?,
    measure_unit_decimal_places: Int?,
    measure_unit_default_value: Int?,
    measure_unit_type: Int?,
    original_measure_unit_name: String?,
    original_measure_unit_decimal_places: Int?,
    original_measure_unit_type: Int?,
    original_measure_unit_default_value: Int?,
  ) -> T): Query<T> = SelectItemsByOrderIdQuery(bill_order_id) { cursor ->
    mapper(
      billOrderRemovedItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billOrderRemovedItemEntityAdapter.bill_item_idAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let { bill_id ->
        billOrderRemovedItemEntityAdapter.bill_idAdapter.decode(bill_id)
      },
      billOrderRemovedItemEntityAdapter.original_bill_order_idAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { bill_order_id ->
        billOrderRemovedItemEntityAdapter.bill_order_idAdapter.decode(bill_order_id)
      },
      cursor.getString(5),
      cursor.getDouble(6)!!,
      cursor.getLong(7)?.let { measure_unit_id ->
        billOrderRemovedItemEntityAdapter.measure_unit_idAdapter.decode(measure_unit_id)
      },
      cursor.getLong(8)?.let { printer_id ->
        billOrderRemovedItemEntityAdapter.printer_idAdapter.decode(printer_id)
      },
      cursor.getLong(9)?.let { measure_unit_code ->
        measureUnitEntityAdapter.idAdapter.decode(measure_unit_code)
      },
      cursor.getString(10),
      cursor.getLong(11)?.let { measure_unit_decimal_places ->
        measureUnitEntityAdapter.decimal_placesAdapter.decode(measure_unit_decimal_places)
      },
      cursor.getLong(12)?.let { measure_unit_default_value ->
        measureUnitEntityAdapter.default_valueAdapter.decode(measure_unit_default_value)
      },
      cursor.getLong(13)?.let { measure_unit_type ->
        measureUnitEntityAdapter.typeAdapter.decode(measure_unit_type)
      },
      cursor.getString(14),
      cursor.getLong(15)?.let { original_measure_unit_decimal_places ->
        measureUnitEntityAdapter.decimal_placesAdapter.decode(original_measure_unit_decimal_places)
      },
      cursor.getLong(16)?.let { original_measure_unit_type ->
        measureUnitEntityAdapter.typeAdapter.decode(original_measure_unit_type)
      },
      cursor.getLong(17)?.let { original_measure_unit_default_value ->
        measureUnitEntityAdapter.default_valueAdapter.decode(original_measure_unit_default_value)
      },
    )
  }

  /**
   * Here the row's bill order id is renamed bill_order_id_ so it does not clash with the filter
   * parameter. The other 17 values pass through unchanged.
   */
  public fun selectItemsByOrderId(bill_order_id: BillOrder.Id?): Query<BillOrderRemovedItemViewEntity> =
      selectItemsByOrderId(bill_order_id) { id_, bill_item_id, bill_id, original_bill_order_id, bill_order_id_, no, amount, measure_unit_id, printer_id, measure_unit_code, name, measure_unit_decimal_places, measure_unit_default_value, measure_unit_type, original_measure_unit_name, original_measure_unit_decimal_places, original_measure_unit_type, original_measure_unit_default_value ->
    BillOrderRemovedItemViewEntity(
      id_,
      bill_item_id,
      bill_id,
      original_bill_order_id,
      bill_order_id_,
      no,
      amount,
      measure_unit_id,
      printer_id,
      measure_unit_code,
      name,
      measure_unit_decimal_places,
      measure_unit_default_value,
      measure_unit_type,
      original_measure_unit_name,
      original_measure_unit_decimal_places,
      original_measure_unit_type,
      original_measure_unit_default_value
    )
  }

  /**
   * The class is inner so that execute can use the outer driver and bill_idAdapter. The
   * constructor's mapper turns one cursor row into T. Query calls it on each row that execute
   * yields. The SQL text changes with the null check, so executeQuery gets a null identifier
   * rather than a fixed one that would have to cover two different statements.
   */
  private inner class SelectItemsByBillIdQuery<out T : Any>(
    public val bill_id: Bill.Id?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The view draws on both tables, so the listener is attached to both. A write to either one
     * then notifies this query that its results may have changed.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measureUnitEntity", "billOrderRemovedItemEntity", listener = listener)
    }

    /**
     * The table names must match those used in addListener. Otherwise the listener would stay
     * attached to a table and keep being notified.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measureUnitEntity", "billOrderRemovedItemEntity", listener = listener)
    }

    // A null id has to be compared with IS, since "= NULL" never matches.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        """
    |SELECT *
    |FROM billOrderRemovedItemViewEntity
    |WHERE billOrderRemovedItemViewEntity.bill_id ${ if (bill_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // There is one placeholder, matching the parameter count of 1, so the value binds at index
      // 0. A null id binds SQL NULL. Together with IS, this returns the removed items that have no
      // bill. A non-null id is encoded to text by the same adapter that decodes column 2.
      bindString(0, bill_id?.let { billOrderRemovedItemEntityAdapter.bill_idAdapter.encode(it) })
    }

    /**
     * The label names the .sq source file and the query, so it identifies which statement this
     * Query runs.
     */
    override fun toString(): String = "BillOrderRemovedItemView.sq:selectItemsByBillId"
  }

  /**
   * This mirrors SelectItemsByBillIdQuery but filters on bill_order_id. Its execute likewise
   * passes a null identifier, because the operator switches between IS and = depending on whether
   * the id is null.
   */
  private inner class SelectItemsByOrderIdQuery<out T : Any>(
    public val bill_order_id: BillOrder.Id?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * This registers on the same two tables as the bill-id query. A change to measure units
     * notifies it as well as a change to removed items.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measureUnitEntity", "billOrderRemovedItemEntity", listener = listener)
    }

    /**
     * The tables must stay paired with the ones in addListener so that the listener is fully
     * detached.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measureUnitEntity", "billOrderRemovedItemEntity", listener = listener)
    }

    // A null id has to be compared with IS, since "= NULL" never matches.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        """
    |SELECT *
    |FROM billOrderRemovedItemViewEntity
    |WHERE billOrderRemovedItemViewEntity.bill_order_id ${ if (bill_order_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // With bill_order_id null, the statement becomes "bill_order_id IS ?" with NULL bound, which
      // selects items not yet assigned to an order. Otherwise the id is encoded with
      // bill_order_idAdapter, the same adapter that decodes column 4.
      bindString(0, bill_order_id?.let { billOrderRemovedItemEntityAdapter.bill_order_idAdapter.encode(it) })
    }

    /**
     * The label pairs the .sq file name with selectItemsByOrderId.
     */
    override fun toString(): String = "BillOrderRemovedItemView.sq:selectItemsByOrderId"
  }
}
