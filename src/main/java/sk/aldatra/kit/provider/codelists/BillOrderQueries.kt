/*
 * Runs SQL on the billOrderEntity and billItemEntity tables through an SqlDriver, turning each
 * column into a domain type and back with the two entity adapters. Select methods return lazy
 * Query objects that read rows through a mapper and listen on billOrderEntity. Write methods run
 * their statement at once and then notify listeners of the table they changed, so live queries
 * re-run. Each select has a generic form that takes a mapper and a plain form that builds the row
 * class.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

/**
 * The adapters own every column conversion, and TransacterImpl supplies notifyQueries and
 * createArguments.
 */
class BillOrderQueries(
  driver: SqlDriver,
  val billOrderEntityAdapter: BillOrderEntity.Adapter,
  val billItemEntityAdapter: BillItemEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT * order, so this depends on the table's column order.
   * Column 1 is decoded only when it is not NULL, while a NULL in any other column throws at the
   * !!.
   */
  public fun <T : Any> selectBillOrder(id: BillOrder.Id, mapper: (
    id: BillOrder.Id,
    shop_scoped_order_number: Int?,
    bill_scoped_order_number: Int,
    created_at: Instant,
    print_status: BillOrderPrintStatus,
  ) -> T): Query<T> = SelectBillOrderQuery(id) { cursor ->
    mapper(
      billOrderEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)?.let { billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(it) },
      billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(cursor.getLong(2)!!),
      billOrderEntityAdapter.created_atAdapter.decode(cursor.getString(3)!!),
      billOrderEntityAdapter.print_statusAdapter.decode(cursor.getLong(4)!!)
    )
  }

  /**
   * Supplies a mapper that only copies the decoded columns into a BillOrderEntity.
   */
  public fun selectBillOrder(id: BillOrder.Id): Query<BillOrderEntity> = selectBillOrder(id) { id_,
      shop_scoped_order_number, bill_scoped_order_number, created_at, print_status ->
    BillOrderEntity(
      id = id_,
      shop_scoped_order_number = shop_scoped_order_number,
      bill_scoped_order_number = bill_scoped_order_number,
      created_at = created_at,
      print_status = print_status
    )
  }

  /**
   * The statuses are read when the query executes, not when this method is called.
   */
  public fun <T : Any> selectBillOrdersByStatus(printStatuses: Collection<BillOrderPrintStatus>,
      mapper: (
    id: BillOrder.Id,
    shop_scoped_order_number: Int?,
    bill_scoped_order_number: Int,
    created_at: Instant,
    print_status: BillOrderPrintStatus,
  ) -> T): Query<T> = SelectBillOrdersByStatusQuery(printStatuses) { cursor ->
    mapper(
      billOrderEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)?.let { billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(it) },
      billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(cursor.getLong(2)!!),
      billOrderEntityAdapter.created_atAdapter.decode(cursor.getString(3)!!),
      billOrderEntityAdapter.print_statusAdapter.decode(cursor.getLong(4)!!)
    )
  }

  public fun selectBillOrdersByStatus(printStatuses: Collection<BillOrderPrintStatus>):
      Query<BillOrderEntity> = selectBillOrdersByStatus(printStatuses) { id,
      shop_scoped_order_number, bill_scoped_order_number, created_at, print_status ->
    BillOrderEntity(
      id = id,
      shop_scoped_order_number = shop_scoped_order_number,
      bill_scoped_order_number = bill_scoped_order_number,
      created_at = created_at,
      print_status = print_status
    )
  }

  /**
   * Picks the row with the highest rowid that has a shop-scoped number. The WHERE clause keeps the
   * !! on column 0 from failing. An empty result yields no row instead of an error.
   */
  public fun <T : Any> selectLastShopScopedBillOrder(mapper: (
    shop_scoped_order_number: Int,
    created_at: Instant,
  ) -> T): Query<T> = Query(-1223135819, arrayOf("billOrderEntity"), driver,
      "BillOrder.sq", "selectLastShopScopedBillOrder", """
  |SELECT shop_scoped_order_number, created_at FROM billOrderEntity
  |WHERE shop_scoped_order_number IS NOT NULL
  |ORDER BY billOrderEntity.rowid DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(cursor.getLong(0)!!),
      billOrderEntityAdapter.created_atAdapter.decode(cursor.getString(1)!!)
    )
  }

  public fun selectLastShopScopedBillOrder(): Query<SelectLastShopScopedBillOrder> =
      selectLastShopScopedBillOrder { shop_scoped_order_number, created_at ->
    SelectLastShopScopedBillOrder(
      shop_scoped_order_number = shop_scoped_order_number,
      created_at = created_at
    )
  }

  /**
   * INSERT OR REPLACE deletes any row that conflicts on a uniqueness constraint and inserts a new
   * one. The new row gets a fresh rowid, which can change what selectLastShopScopedBillOrder
   * returns.
   */
  public fun insertOrReplaceBillOrder(billOrderEntity: BillOrderEntity): Unit {
    driver.execute(-830196663, """
        |INSERT OR REPLACE INTO billOrderEntity(
        |    id,
        |    shop_scoped_order_number,
        |    bill_scoped_order_number,
        |    created_at,
        |    print_status
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
      bindString(0, billOrderEntityAdapter.idAdapter.encode(billOrderEntity.id))
      // A null shop-scoped number binds SQL NULL, and the adapter is skipped.
      bindLong(1, billOrderEntity.shop_scoped_order_number?.let {
          billOrderEntityAdapter.shop_scoped_order_numberAdapter.encode(it) })
      bindLong(2, billOrderEntityAdapter.bill_scoped_order_numberAdapter.encode(billOrderEntity.bill_scoped_order_number))
      bindString(3, billOrderEntityAdapter.created_atAdapter.encode(billOrderEntity.created_at))
      bindLong(4, billOrderEntityAdapter.print_statusAdapter.encode(billOrderEntity.print_status))
    }
    // Listeners are notified only after the write runs, so re-run queries see the new row.
    notifyQueries(-830196663) { emit -> emit("billOrderEntity") }
  }

  /**
   * If no row has this id, nothing changes, but listeners are still notified.
   */
  public fun updateBillOrderPrintStatus(printStatus: BillOrderPrintStatus, id: BillOrder.Id): Unit {
    driver.execute(446192987, """
        |UPDATE billOrderEntity
        |SET print_status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
      bindLong(0, billOrderEntityAdapter.print_statusAdapter.encode(printStatus))
      bindString(1, billOrderEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(446192987) { emit -> emit("billOrderEntity") }
  }

  /**
   * Moves every order in oldPrintStatus to newPrintStatus in one statement, for example all orders
   * in one status switched to another.
   */
  public fun replaceOrdersPrintStatus(newPrintStatus: BillOrderPrintStatus, oldPrintStatus:
      BillOrderPrintStatus): Unit {
    driver.execute(1664681728, """
        |UPDATE billOrderEntity
        |SET print_status = ?
        |WHERE print_status = ?
        """.trimMargin(), 2) {
      bindLong(0, billOrderEntityAdapter.print_statusAdapter.encode(newPrintStatus))
      bindLong(1, billOrderEntityAdapter.print_statusAdapter.encode(oldPrintStatus))
    }
    notifyQueries(1664681728) { emit -> emit("billOrderEntity") }
  }

  /**
   * Parameter 0 is the order id and the item ids follow from index 1. For three item ids,
   * createArguments(3) yields "(?, ?, ?)", giving four bindings. A null billOrderId binds NULL,
   * which detaches the items from any order.
   */
  public fun updateBillItemsOrder(billOrderId: BillOrder.Id?, billItemIds: Collection<BillItem.Id>): Unit {
    val billItemIdsIndexes = createArguments(count = billItemIds.size)
    // The identifier is null because the SQL text changes with the item count, so one prepared
    // statement cannot be reused.
    driver.execute(null, """
    |UPDATE billItemEntity
    |SET bill_order_id = ?
    |WHERE id IN $billItemIdsIndexes
    """.trimMargin(), 1 + billItemIds.size) {
      bindString(0, billOrderId?.let { billItemEntityAdapter.bill_order_idAdapter.encode(it) })
      billItemIds.forEachIndexed { index, billItemIds1 ->
        bindString(index + 1, billItemEntityAdapter.idAdapter.encode(billItemIds1))
      }
    }
    // Only billItemEntity listeners are told, and queries on billOrderEntity are not re-run.
    notifyQueries(636516216) { emit -> emit("billItemEntity") }
  }

  /**
   * An inner class, so it can reach the driver and adapters of the enclosing instance. It keeps
   * the id so every execution binds the same value.
   */
  private inner class SelectBillOrderQuery<out T : Any>(
    public val id: BillOrder.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on billOrderEntity lets any of the writes above that notify that table invalidate
     * this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billOrderEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billOrderEntity", listener = listener)
    }

    /**
     * Runs each time results are requested, binding the id as the only parameter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1205647823, """SELECT * FROM billOrderEntity
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      bindString(0, billOrderEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "BillOrder.sq:selectBillOrder"
  }

  private inner class SelectBillOrdersByStatusQuery<out T : Any>(
    public val printStatuses: Collection<BillOrderPrintStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billOrderEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billOrderEntity", listener = listener)
    }

    /**
     * The placeholder list is rebuilt on every execution from the current collection size, so the
     * identifier is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val printStatusesIndexes = createArguments(count = printStatuses.size)
      return driver.executeQuery(null, """
      |SELECT * FROM billOrderEntity
      |WHERE print_status IN $printStatusesIndexes
      """.trimMargin(), mapper, printStatuses.size) {
        // Unlike updateBillItemsOrder, there is no leading parameter here, so statuses bind from
        // index 0.
        printStatuses.forEachIndexed { index, printStatuses1 ->
          bindLong(index, billOrderEntityAdapter.print_statusAdapter.encode(printStatuses1))
        }
      }
    }

    override fun toString(): String = "BillOrder.sq:selectBillOrdersByStatus"
  }
}
