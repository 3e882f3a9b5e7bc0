/*
 * Stores and reads removed bill-order items in the billOrderRemovedItemEntity table. Typed ids and
 * units are turned into string or long columns by the entity adapter on every write, and turned
 * back on every read. The select wraps its SQL in a listenable Query. Each write then calls
 * notifyQueries with the table name, so any live select on that table is re-run.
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
 * Reads and writes must use this same adapter, or encoded keys will not match between bound
 * parameters and stored values.
 */
public class BillOrderRemovedItemQueries(
  driver: SqlDriver,
  private val billOrderRemovedItemEntityAdapter: BillOrderRemovedItemEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0–8 follow the table's column order from SELECT *. A NULL in id, bill_item_id,
   * original_bill_order_id or quantity makes the !! throw while mapping.
   */
  public fun <T : Any> selectItemByBillItemId(bill_item_id: BillItem.Id, mapper: (
    id: BillOrderRemovedItem.Id,
    bill_item_id: BillItem.Id,
    bill_id: Bill.Id?,
    original_bill_order_id: BillOrder.Id,
    bill_order_id: BillOrder.Id?,
    name: String?,
    quantity: Double,
    measure_unit_id: MeasureUnit.Id?,
    printer_id: Printer.PrinterId?,
  ) -> T): Query<T> = SelectItemByBillItemIdQuery(bill_item_id) { cursor ->
    mapper(
      billOrderRemovedItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billOrderRemovedItemEntityAdapter.bill_item_idAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)?.let {
        // Nullable columns are decoded only when present; a NULL stays null and never reaches the
        // adapter.
        billOrderRemovedItemEntityAdapter.bill_idAdapter.decode(it)
      },
      billOrderRemovedItemEntityAdapter.original_bill_order_idAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let {
        billOrderRemovedItemEntityAdapter.bill_order_idAdapter.decode(it)
      },
      cursor.getString(5),
      cursor.getDouble(6)!!,
      cursor.getLong(7)?.let {
        billOrderRemovedItemEntityAdapter.measure_unit_idAdapter.decode(it)
      },
      cursor.getLong(8)?.let {
        billOrderRemovedItemEntityAdapter.printer_idAdapter.decode(it)
      }
    )
  }

  /**
   * Packs the nine decoded columns straight into a BillOrderRemovedItemEntity, in the same order
   * as the mapper's parameters.
   */
  public fun selectItemByBillItemId(bill_item_id: BillItem.Id): Query<BillOrderRemovedItemEntity> =
      selectItemByBillItemId(bill_item_id) { id, bill_item_id_, bill_id, original_bill_order_id,
      bill_order_id, name, quantity, measure_unit_id, printer_id ->
    BillOrderRemovedItemEntity(
      id,
      bill_item_id_,
      bill_id,
      original_bill_order_id,
      bill_order_id,
      name,
      quantity,
      measure_unit_id,
      printer_id
    )
  }

  /**
   * REPLACE deletes the conflicting row and inserts a new one. So the row gets a fresh rowid, and
   * bill_order_id, which is not in the column list, does not keep its earlier value.
   */
  public fun insertOrReplaceItem(billOrderRemovedItemEntity: BillOrderRemovedItemEntity) {
    driver.execute(-1644458410,
        """
        |INSERT OR REPLACE INTO billOrderRemovedItemEntity(
        |    id,
        |    bill_item_id,
        |    original_bill_order_id,
        |    bill_id,
        |    name,
        |    quantity,
        |    measure_unit_id,
        |    printer_id
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, 
              billOrderRemovedItemEntityAdapter.idAdapter.encode(billOrderRemovedItemEntity.id)
          )
          bindString(1, 
              billOrderRemovedItemEntityAdapter.bill_item_idAdapter.encode(billOrderRemovedItemEntity.bill_item_id)
          )
          // Binding order follows the INSERT column list, where original_bill_order_id comes
          // before bill_id. This is a different order from the cursor indexes used when reading.
          bindString(2, 
              billOrderRemovedItemEntityAdapter.original_bill_order_idAdapter.encode(billOrderRemovedItemEntity.original_bill_order_id)
          )
          bindString(3, 
              billOrderRemovedItemEntity.bill_id?.let {
                billOrderRemovedItemEntityAdapter.bill_idAdapter.encode(it)
              }
          )
          bindString(4, billOrderRemovedItemEntity.name)
          bindDouble(5, billOrderRemovedItemEntity.quantity)
          bindLong(6, 
              billOrderRemovedItemEntity.measure_unit_id?.let {
                billOrderRemovedItemEntityAdapter.measure_unit_idAdapter.encode(it)
              }
          )
          bindLong(7, 
              billOrderRemovedItemEntity.printer_id?.let {
                billOrderRemovedItemEntityAdapter.printer_idAdapter.encode(it)
              }
          )
        }
    notifyQueries(-1644458410) { emit ->
      emit("billOrderRemovedItemEntity")
    }
  }

  /**
   * If no row has this id, nothing changes, yet listeners are still notified.
   */
  public fun updateQuantity(quantity: Double, id: BillOrderRemovedItem.Id) {
    driver.execute(1703286537,
        """
        |UPDATE billOrderRemovedItemEntity
        |SET quantity = ?
        |WHERE billOrderRemovedItemEntity.id = ?
        """.trimMargin(), 2) {
          bindDouble(0, quantity)
          bindString(1, 
              billOrderRemovedItemEntityAdapter.idAdapter.encode(id)
          )
        }
    notifyQueries(1703286537) { emit ->
      emit("billOrderRemovedItemEntity")
    }
  }

  public fun updateOrderForItemIds(billOrderId: BillOrder.Id?,
      itemIds: Collection<BillOrderRemovedItem.Id>) {
    // The SQL text depends on how many ids there are, so the driver gets a null identifier and the
    // statement is not cached under a fixed key.
    val itemIdsIndexes = createArguments(count = itemIds.size)
    driver.execute(null, """
        |UPDATE billOrderRemovedItemEntity
        |SET bill_order_id = ?
        |WHERE id IN $itemIdsIndexes
        """.trimMargin(), 1 + itemIds.size) {
          bindString(0, 
              billOrderId?.let {
                billOrderRemovedItemEntityAdapter.bill_order_idAdapter.encode(it)
              }
          )
          // Slot 0 holds bill_order_id, so the ids shift by one. For three ids, they are bound at
          // 1, 2 and 3, which gives the declared 1 + 3 = 4 parameters.
          itemIds.forEachIndexed { index, item ->
            bindString(index + 1, 
                billOrderRemovedItemEntityAdapter.idAdapter.encode(item)
            )
          }
        }
    // Listeners are keyed by table name, not by this number, so the select on this table is still
    // notified.
    notifyQueries(464481100) { emit ->
      emit("billOrderRemovedItemEntity")
    }
  }

  /**
   * Holds the bill_item_id filter and runs the SQL each time it executes, so re-running after a
   * notification sees the current rows.
   */
  private inner class SelectItemByBillItemIdQuery<out T : Any>(
    public val bill_item_id: BillItem.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billOrderRemovedItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billOrderRemovedItemEntity", listener = listener)
    }

    /**
     * When one bill item has several rows, ORDER BY rowid DESC with LIMIT 1 returns only the
     * newest. Because REPLACE assigns a new rowid, this is also the most recently replaced row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(286046096, """
    |SELECT * FROM billOrderRemovedItemEntity
    |WHERE billOrderRemovedItemEntity.bill_item_id = ?
    |ORDER BY billOrderRemovedItemEntity.rowid DESC
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, 
          billOrderRemovedItemEntityAdapter.bill_item_idAdapter.encode(bill_item_id)
      )
    }

    /**
     * Gives a readable label for the query, which shows up when it is printed or logged.
     */
    override fun toString(): String = "BillOrderRemovedItem.sq:selectItemByBillItemId"
  }
}
