/*
 * Wraps SQL statements on the billItemEntity table behind typed Kotlin calls. These cover one
 * aggregate query for a bill's original and cancelled quantities and a full-table read of id,
 * timestamp and VAT group. They also cover inserts, updates and deletes of single items or of all
 * items of a bill. Domain values such as ids, timestamps and VAT group indices pass through the
 * matching adapter in BillItemEntity.Adapter before binding and after reading. Each write runs on
 * the shared SqlDriver and then calls notifyQueries with the table names it touched, so live Query
 * objects listening on those tables learn that their results may have changed.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

/**
 * Extends TransacterImpl, which supplies notifyQueries over the same driver. Rows are only matched
 * by id or bill_id if this adapter encodes those values the same way as the code that stored them.
 */
public class BillItemQueries(
  driver: SqlDriver,
  private val billItemEntityAdapter: BillItemEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a live query whose single row holds SQLite TOTAL sums, and TOTAL yields 0.0 rather than
   * NULL when a bill has no items, so both columns can be read with !!. Example: items with
   * quantity 2.0 and 3.0 and cancelled 0.0 and 1.0 map to original 5.0 and cancelled 1.0, and an
   * empty bill maps to 0.0 and 0.0.
   */
  public fun <T : Any> cancelledQuantityInfo(billId: Bill.Id, mapper: (original: Double,
      cancelled: Double) -> T): Query<T> = CancelledQuantityInfoQuery(billId) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!
    )
  }

  /**
   * Packs the two sums into CancelledQuantityInfo instead of taking a custom mapper.
   */
  public fun cancelledQuantityInfo(billId: Bill.Id): Query<CancelledQuantityInfo> =
      cancelledQuantityInfo(billId) { original, cancelled ->
    CancelledQuantityInfo(
      original,
      cancelled
    )
  }

  /**
   * Reads every row of the table with no filter, decoding id and created_at_utc from stored text
   * and vat_group_index from a stored integer. The !! calls mean a NULL in any of these columns
   * makes the mapping throw. The leading number is the identifier the driver uses for this
   * statement.
   */
  public fun <T : Any> selectBillItemsFor29Migration(mapper: (
    id: BillItem.Id,
    created_at_utc: Instant,
    vat_group_index: Int,
  ) -> T): Query<T> = Query(-1_474_554_760, arrayOf("billItemEntity"), driver, "BillItem.sq",
      "selectBillItemsFor29Migration",
      """SELECT id, created_at_utc, vat_group_index FROM billItemEntity""") { cursor ->
    mapper(
      billItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billItemEntityAdapter.created_at_utcAdapter.decode(cursor.getString(1)!!),
      billItemEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(2)!!)
    )
  }

  /**
   * Returns each row as a SelectBillItemsFor29Migration value holding the three decoded columns.
   */
  public fun selectBillItemsFor29Migration(): Query<SelectBillItemsFor29Migration> =
      selectBillItemsFor29Migration { id, created_at_utc, vat_group_index ->
    SelectBillItemsFor29Migration(
      id,
      created_at_utc,
      vat_group_index
    )
  }

  /**
   * Inserts one row with 21 bound columns, and since bill_order_id is not in the column list, this
   * insert never sets it. OR ABORT makes a clash on a unique key, such as an existing id, fail the
   * statement with an exception and leave the table unchanged.
   */
  public fun insertBillItem(billItemEntity: BillItemEntity): Unit {
    driver.execute(-205_650_090,
        """
    |INSERT OR ABORT INTO billItemEntity(
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number,
    |    vat_group_rate
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 21) {
      // Bind indices are zero-based and must follow the column order of the statement text,
      // because shifting one binding without the others writes values into the wrong fields.
      bindString(0, billItemEntityAdapter.idAdapter.encode(billItemEntity.id))
      bindString(1, billItemEntity.name)
      bindString(2, billItemEntity.short_name)
      bindString(3, billItemEntityAdapter.bill_idAdapter.encode(billItemEntity.bill_id))
      bindLong(4, billItemEntityAdapter.vat_group_indexAdapter.encode(billItemEntity.vat_group_index))
      bindLong(5, billItemEntityAdapter.measure_unit_idAdapter.encode(billItemEntity.measure_unit_id))
      bindLong(6, billItemEntity.article_id)
      bindString(7, billItemEntityAdapter.created_at_utcAdapter.encode(billItemEntity.created_at_utc))
      bindDouble(8, billItemEntity.unit_price_incl_vat)
      bindBoolean(9, billItemEntity.netto)
      bindDouble(10, billItemEntity.quantity)
      bindDouble(11, billItemEntity.amount_discount)
      // Nullable fields bind through ?.let, so a null binds as SQL NULL without calling the
      // adapter, while a present value is encoded first.
      bindLong(12, billItemEntity.percentual_discount?.let {
          billItemEntityAdapter.percentual_discountAdapter.encode(it) })
      bindString(13, billItemEntity.reference)
      bindString(14, billItemEntity.plu)
      bindString(15, billItemEntity.ean)
      bindDouble(16, billItemEntity.cancelled_quantity)
      bindString(17, billItemEntity.parent_id?.let {
          billItemEntityAdapter.parent_idAdapter.encode(it) })
      bindLong(18, billItemEntity.article_type_id)
      bindString(19, billItemEntity.serial_number)
      bindDouble(20, billItemEntity.vat_group_rate)
    }
    // Runs after the write, so listeners on billItemEntity, CancelledQuantityInfoQuery among them,
    // are told to re-run. It passes the same identifier as the execute call.
    notifyQueries(-205_650_090) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Works like insertBillItem but adds bill_order_id as a 22nd column and uses OR REPLACE. When
   * the id already exists, SQLite deletes that row and inserts a new one, so columns not listed
   * here, such as processed_total_sum_incl_disc, are not carried over from the old row.
   */
  public fun insertOrReplaceBillItem(billItemEntity: BillItemEntity): Unit {
    driver.execute(536_945_167,
        """
    |INSERT OR REPLACE INTO billItemEntity(
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number,
    |    vat_group_rate,
    |    bill_order_id
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 22) {
      bindString(0, billItemEntityAdapter.idAdapter.encode(billItemEntity.id))
      bindString(1, billItemEntity.name)
      bindString(2, billItemEntity.short_name)
      bindString(3, billItemEntityAdapter.bill_idAdapter.encode(billItemEntity.bill_id))
      bindLong(4, billItemEntityAdapter.vat_group_indexAdapter.encode(billItemEntity.vat_group_index))
      bindLong(5, billItemEntityAdapter.measure_unit_idAdapter.encode(billItemEntity.measure_unit_id))
      bindLong(6, billItemEntity.article_id)
      bindString(7, billItemEntityAdapter.created_at_utcAdapter.encode(billItemEntity.created_at_utc))
      bindDouble(8, billItemEntity.unit_price_incl_vat)
      bindBoolean(9, billItemEntity.netto)
      bindDouble(10, billItemEntity.quantity)
      bindDouble(11, billItemEntity.amount_discount)
      bindLong(12, billItemEntity.percentual_discount?.let {
          billItemEntityAdapter.percentual_discountAdapter.encode(it) })
      bindString(13, billItemEntity.reference)
      bindString(14, billItemEntity.plu)
      bindString(15, billItemEntity.ean)
      bindDouble(16, billItemEntity.cancelled_quantity)
      bindString(17, billItemEntity.parent_id?.let {
          billItemEntityAdapter.parent_idAdapter.encode(it) })
      bindLong(18, billItemEntity.article_type_id)
      bindString(19, billItemEntity.serial_number)
      bindDouble(20, billItemEntity.vat_group_rate)
      // bill_order_id is optional, so a null binds NULL and stores the item without an order.
      bindString(21, billItemEntity.bill_order_id?.let {
          billItemEntityAdapter.bill_order_idAdapter.encode(it) })
    }
    notifyQueries(536_945_167) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Overwrites the listed fields of one item chosen by id, while parent_id, vat_group_rate,
   * bill_order_id and processed_total_sum_incl_disc are not in the SET list and keep their stored
   * values. If no row has that id, the update changes nothing and raises no error.
   */
  public fun updateBillItem(
    name: String,
    short_name: String,
    bill_id: Bill.Id,
    vat_group_index: Int,
    measure_unit_id: Short,
    article_id: Long,
    created_at_utc: Instant,
    netto: Boolean?,
    unit_price_incl_vat: Double,
    quantity: Double,
    amount_discount: Double?,
    percentual_discount: Int?,
    reference: String?,
    plu: String?,
    ean: String?,
    canceled_quantity: Double,
    article_type_id: Long?,
    serial_number: String?,
    id: BillItem.Id,
  ): Unit {
    driver.execute(-658_608_794,
        """
    |UPDATE billItemEntity
    |SET name = ?,
    |    short_name = ?,
    |    bill_id = ?,
    |    vat_group_index = ?,
    |    measure_unit_id = ?,
    |    article_id = ?,
    |    created_at_utc = ?,
    |    netto = ?,
    |    unit_price_incl_vat = ?,
    |    quantity = ?,
    |    amount_discount = ?,
    |    percentual_discount = ?,
    |    reference = ?,
    |    plu = ?,
    |    ean = ?,
    |    cancelled_quantity = ?,
    |    article_type_id = ?,
    |    serial_number = ?
    |WHERE id = ?
    """.trimMargin(), 19) {
      // Here netto comes before unit_price_incl_vat, unlike in the inserts, so indices 7 and 8
      // follow this SET order and not the insert order.
      bindString(0, name)
      bindString(1, short_name)
      bindString(2, billItemEntityAdapter.bill_idAdapter.encode(bill_id))
      bindLong(3, billItemEntityAdapter.vat_group_indexAdapter.encode(vat_group_index))
      bindLong(4, billItemEntityAdapter.measure_unit_idAdapter.encode(measure_unit_id))
      bindLong(5, article_id)
      bindString(6, billItemEntityAdapter.created_at_utcAdapter.encode(created_at_utc))
      bindBoolean(7, netto)
      bindDouble(8, unit_price_incl_vat)
      bindDouble(9, quantity)
      bindDouble(10, amount_discount)
      bindLong(11, percentual_discount?.let {
          billItemEntityAdapter.percentual_discountAdapter.encode(it) })
      bindString(12, reference)
      bindString(13, plu)
      bindString(14, ean)
      // The parameter named canceled_quantity fills the cancelled_quantity column.
      bindDouble(15, canceled_quantity)
      bindLong(16, article_type_id)
      bindString(17, serial_number)
      // The id binds last because the WHERE placeholder comes after all SET placeholders.
      bindString(18, billItemEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-658_608_794) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Stores a precomputed total for one item, and passing null clears the column to NULL.
   */
  public fun updateBillItemProcessedTotalSumInclDisc(processed_total_sum_incl_disc: Double?,
      billItemId: BillItem.Id): Unit {
    driver.execute(1_469_347_122,
        """
    |UPDATE billItemEntity
    |SET processed_total_sum_incl_disc = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindDouble(0, processed_total_sum_incl_disc)
      bindString(1, billItemEntityAdapter.idAdapter.encode(billItemId))
    }
    notifyQueries(1_469_347_122) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Replaces rather than adds to the cancelled amount of one item, so a caller that cancels in
   * steps must pass the new running total. CancelledQuantityInfoQuery sums this column per bill.
   */
  public fun updateCancelledQuantity(cancelled_quantity: Double, billItemId: BillItem.Id): Unit {
    driver.execute(-1_456_472_880,
        """
    |UPDATE billItemEntity
    |SET cancelled_quantity = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindDouble(0, cancelled_quantity)
      bindString(1, billItemEntityAdapter.idAdapter.encode(billItemId))
    }
    notifyQueries(-1_456_472_880) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Writes index and rate in one statement, so both change together or neither does.
   */
  public fun updateVatGroupIndexAndRate(
    vat_group_index: Int,
    vat_group_rate: Double,
    billItemId: BillItem.Id,
  ): Unit {
    driver.execute(-427_795_001,
        """
    |UPDATE billItemEntity
    |SET vat_group_index = ?,
    |    vat_group_rate = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      bindLong(0, billItemEntityAdapter.vat_group_indexAdapter.encode(vat_group_index))
      bindDouble(1, vat_group_rate)
      bindString(2, billItemEntityAdapter.idAdapter.encode(billItemId))
    }
    notifyQueries(-427_795_001) { emit ->
      emit("billItemEntity")
    }
  }

  /**
   * Changes only the rate and leaves vat_group_index as stored.
   */
  public fun updateVatGroupRate(vat_group_rate: Double, billItemId: BillItem.Id): Unit {
    driver.execute(749_713_026,
        """
    |UPDATE billItemEntity
    |SET vat_group_rate = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindDouble(0, vat_group_rate)
      bindString(1, billItemEntityAdapter.idAdapter.encode(billItemId))
    }
    notifyQueries(749_713_026) { emit ->
      emit("billItemEntity")
    }
  }

  public fun deleteBillItem(id: BillItem.Id): Unit {
    driver.execute(713_209_928, """DELETE FROM billItemEntity WHERE id = ?""", 1) {
      bindString(0, billItemEntityAdapter.idAdapter.encode(id))
    }
    // Besides billItemEntity, this also notifies listeners on billItemNoteEntity, so queries over
    // notes re-run after an item is removed.
    notifyQueries(713_209_928) { emit ->
      emit("billItemEntity")
      emit("billItemNoteEntity")
    }
  }

  /**
   * Removes every item whose bill_id matches, and deletes nothing when no rows match.
   */
  public fun deleteAllBillItems(billId: Bill.Id): Unit {
    driver.execute(20_985_062, """DELETE FROM billItemEntity WHERE bill_id = ?""", 1) {
      bindString(0, billItemEntityAdapter.bill_idAdapter.encode(billId))
    }
    notifyQueries(20_985_062) { emit ->
      emit("billItemEntity")
      emit("billItemNoteEntity")
    }
  }

  /**
   * A dedicated Query subclass holds billId for re-execution, and being an inner class lets it use
   * the outer driver and adapter.
   */
  private inner class CancelledQuantityInfoQuery<out T : Any>(
    public val billId: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers only on billItemEntity, the table name every write in this class emits, so any
     * item write re-notifies this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billItemEntity", listener = listener)
    }

    /**
     * Runs each time the query is executed, encoding billId with the same adapter the writes use
     * so that the WHERE clause matches the stored text.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_010_313_383,
        """
    |SELECT TOTAL(quantity) AS original, TOTAL(cancelled_quantity) AS cancelled
    |FROM billItemEntity
    |WHERE bill_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, billItemEntityAdapter.bill_idAdapter.encode(billId))
    }

    /**
     * Gives the label shown when the query is logged or printed.
     */
    override fun toString(): String = "BillItem.sq:cancelledQuantityInfo"
  }
}
