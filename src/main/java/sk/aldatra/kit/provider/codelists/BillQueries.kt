/*
 * Reads and changes bills stored in SQLite through SQLDelight's SqlDriver, converting column
 * values to and from domain types with the per-table adapters given to the constructor. Each read
 * returns a Query whose mapper reads cursor columns by position into a caller-chosen type or a
 * matching row class, while the private inner query classes build their SQL each time they run,
 * expanding collections into one placeholder per element and binding values in the order the
 * placeholders appear. Each write runs its statements and then calls notifyQueries with table
 * names, which notifies every Query registered on those tables through addListener. Writes that
 * touch several tables run inside transaction, so their statements take effect together.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit

/**
 * All database access goes through the driver held by TransacterImpl, and every id, enum and
 * timestamp column is encoded on write and decoded on read through these adapters, so both
 * directions use the same stored form.
 */
public class BillQueries(
  driver: SqlDriver,
  private val billEntityAdapter: BillEntity.Adapter,
  private val billItemEntityAdapter: BillItemEntity.Adapter,
  private val billPaymentEntityAdapter: BillPaymentEntity.Adapter,
  private val parkedDocumentEntityAdapter: ParkedDocumentEntity.Adapter,
  private val billOrderRemovedItemEntityAdapter: BillOrderRemovedItemEntity.Adapter,
  private val lockedBillEntityAdapter: LockedBillEntity.Adapter,
  private val billOrderEntityAdapter: BillOrderEntity.Adapter,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Finds the earliest processed_at_utc among bills of one closure and status; LIMIT 1 caps the
   * result at one row, and no row at all means no bill matched. The adapter runs only on non-null
   * text, so a NULL column reaches the mapper as null.
   */
  public fun <T : Any> getOldestProcessedAtUtc(
    closure_id: Long?,
    status: BillEntityStatus,
    mapper: (processed_at_utc: Instant?) -> T,
  ): Query<T> = GetOldestProcessedAtUtcQuery(closure_id, status) { cursor ->
    mapper(
      cursor.getString(0)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) }
    )
  }

  /**
   * Delegates to the generic overload with a mapper that only wraps the value, so both versions
   * share one SQL text and one listener setup.
   */
  public fun getOldestProcessedAtUtc(closure_id: Long?, status: BillEntityStatus):
      Query<GetOldestProcessedAtUtc> = getOldestProcessedAtUtc(closure_id, status) {
    processed_at_utc ->
    GetOldestProcessedAtUtc(
      processed_at_utc
    )
  }

  /**
   * Counts matching bills; COUNT always yields exactly one row, which is why column 0 is unwrapped
   * with !!. The SQL adds no wildcards, so LIKE and GLOB patterns must arrive with their own,
   * while keyword is compared for plain equality.
   */
  public fun countBills(
    types: Collection<BillType>,
    status: Collection<BillEntityStatus>,
    likeKeyword: String,
    keyword: String,
    globKeyword: String,
    likeDateKeyword: String,
  ): Query<Long> = CountBillsQuery(types, status, likeKeyword, keyword, globKeyword,
      likeDateKeyword) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts bills whose type is in types and whose status equals the one given status, with no join
   * and no text search; the single COUNT row is always present.
   */
  public fun countDepositsAndWithdrawals(types: Collection<BillType>, status: BillEntityStatus):
      Query<Long> = CountDepositsAndWithdrawalsQuery(types, status) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Delegates to the generic overload with a mapper that wraps the nine columns, so both versions
   * run the same SQL and listen on the same tables.
   */
  public fun selectBillsDesc(
    types: Collection<BillType>,
    status: Collection<BillEntityStatus>,
    likeKeyword: String,
    keyword: String,
    globKeyword: String,
    likeDateKeyword: String,
    limit: Long,
    offset: Long,
  ): Query<SelectBillsDesc> = selectBillsDesc(types, status, likeKeyword, keyword, globKeyword,
      likeDateKeyword, limit, offset) { id, number, fiscal_document_number, type_,
      processed_at_utc, user_id, processed_total_sum_incl_disc_, is_forbidden_cancellation,
      reference ->
    SelectBillsDesc(
      id,
      number,
      fiscal_document_number,
      type_,
      processed_at_utc,
      user_id,
      processed_total_sum_incl_disc_,
      is_forbidden_cancellation,
      reference
    )
  }

  /**
   * Returns one page of matching bills with the newest processed first. Positions 0 to 8 follow
   * the SELECT list in SelectBillsDescQuery, so a column added or moved there needs the same
   * change here. id, type, user_id and is_forbidden_cancellation are unwrapped with !!, so a NULL
   * in any of them throws NullPointerException while mapping.
   */
  public fun <T : Any> selectBillsDesc(
    types: Collection<BillType>,
    status: Collection<BillEntityStatus>,
    likeKeyword: String,
    keyword: String,
    globKeyword: String,
    likeDateKeyword: String,
    limit: Long,
    offset: Long,
    mapper: (
      id: Bill.Id,
      number: String?,
      fiscal_document_number: String?,
      type: BillType,
      processed_at_utc: Instant?,
      user_id: Long,
      processed_total_sum_incl_disc: Double?,
      is_forbidden_cancellation: Boolean,
      reference: String?,
    ) -> T,
  ): Query<T> = SelectBillsDescQuery(types, status, likeKeyword, keyword, globKeyword,
      likeDateKeyword, limit, offset) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2),
      billEntityAdapter.typeAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getBoolean(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Delegates to the generic overload with a mapper that wraps the five selected columns.
   */
  public fun selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
  ): Query<SelectDepositsAndWithdrawalsDesc> = selectDepositsAndWithdrawalsDesc(types, status,
      limit, offset) { id, type_, processed_at_utc, user_id, processed_total_sum_incl_disc ->
    SelectDepositsAndWithdrawalsDesc(
      id,
      type_,
      processed_at_utc,
      user_id,
      processed_total_sum_incl_disc
    )
  }

  /**
   * Maps the five columns of SelectDepositsAndWithdrawalsDescQuery by position: id and type are
   * decoded through billEntityAdapter, processed_at_utc only when present, and the total stays
   * nullable.
   */
  public fun <T : Any> selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
    mapper: (
      id: Bill.Id,
      type: BillType,
      processed_at_utc: Instant?,
      user_id: Long,
      processed_total_sum_incl_disc: Double?,
    ) -> T,
  ): Query<T> = SelectDepositsAndWithdrawalsDescQuery(types, status, limit, offset) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getLong(3)!!,
      cursor.getDouble(4)
    )
  }

  /**
   * Delegates with a mapper whose 23 parameters match the SELECT list of the generic overload one
   * to one.
   */
  public fun selectOpenTabs(): Query<SelectOpenTabs> = selectOpenTabs { id, name, created_at_utc,
      amount_discount, percentual_discount, parked_document_table_id, parked_document_table_name,
      locked_by_device_id, parked_document_table_group_name, bill_item_id, bill_item_name,
      bill_item_unit_price_incl_vat, bill_item_netto, bill_item_quantity, bill_item_amount_discount,
      bill_item_percentual_discount, measure_unit_id, bill_scoped_order_number,
      bill_order_created_at, measure_unit_name, measure_unit_decimal_places, measure_unit_type,
      measure_unit_default_value ->
    SelectOpenTabs(
      id,
      name,
      created_at_utc,
      amount_discount,
      percentual_discount,
      parked_document_table_id,
      parked_document_table_name,
      locked_by_device_id,
      parked_document_table_group_name,
      bill_item_id,
      bill_item_name,
      bill_item_unit_price_incl_vat,
      bill_item_netto,
      bill_item_quantity,
      bill_item_amount_discount,
      bill_item_percentual_discount,
      measure_unit_id,
      bill_scoped_order_number,
      bill_order_created_at,
      measure_unit_name,
      measure_unit_decimal_places,
      measure_unit_type,
      measure_unit_default_value
    )
  }

  /**
   * Reads every parked bill with its items, table, table group, lock and measure units as one flat
   * result. Items are LEFT JOINed, so a bill with three items gives three rows repeating the bill
   * columns, and a bill with no items gives one row whose item, order and measure-unit columns are
   * null; rows are not grouped per bill. Requiring parkedDocumentEntity.id keeps only parked
   * bills, most recently parked first. The Query factory listens on all eight named tables, and
   * the mapper narrows Long columns to Int with toInt.
   */
  public fun <T : Any> selectOpenTabs(mapper: (
    id: Bill.Id,
    name: String,
    created_at_utc: Instant,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_table_id: Long?,
    parked_document_table_name: String?,
    locked_by_device_id: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_name: String?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    measure_unit_id: Short?,
    bill_scoped_order_number: Int?,
    bill_order_created_at: Instant?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int?,
    measure_unit_type: Int?,
    measure_unit_default_value: Int?,
  ) -> T): Query<T> = Query(-1340235692, arrayOf("billEntity", "tableEntity", "lockedBillEntity",
      "tableGroupEntity", "billItemEntity", "billOrderEntity", "measureUnitEntity",
      "parkedDocumentEntity"), driver, "Bill.sq", "selectOpenTabs",
      """
      |SELECT
      |    billEntity.id,
      |    billEntity.name,
      |    billEntity.created_at_utc,
      |    billEntity.amount_discount,
      |    billEntity.percentual_discount,
      |    tableEntity.id AS parked_document_table_id,
      |    tableEntity.name AS parked_document_table_name,
      |    lockedBillEntity.device_id AS locked_by_device_id,
      |    tableGroupEntity.name AS parked_document_table_group_name,
      |    billItemEntity.id AS bill_item_id,
      |    billItemEntity.name AS bill_item_name,
      |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
      |    billItemEntity.netto AS bill_item_netto,
      |    billItemEntity.quantity AS bill_item_quantity,
      |    billItemEntity.amount_discount AS bill_item_amount_discount,
      |    billItemEntity.percentual_discount AS bill_item_percentual_discount,
      |    billItemEntity.measure_unit_id,
      |    billOrderEntity.bill_scoped_order_number AS bill_scoped_order_number,
      |    billOrderEntity.created_at AS bill_order_created_at,
      |    measureUnitEntity.name AS measure_unit_name,
      |    measureUnitEntity.decimal_places AS measure_unit_decimal_places,
      |    measureUnitEntity.type AS measure_unit_type,
      |    measureUnitEntity.default_value AS measure_unit_default_value
      |FROM billEntity
      |LEFT JOIN parkedDocumentEntity ON billEntity.id = parkedDocumentEntity.bill_id
      |LEFT JOIN tableEntity ON parkedDocumentEntity.table_id = tableEntity.id
      |LEFT JOIN lockedBillEntity ON billEntity.id = lockedBillEntity.bill_id
      |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
      |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id
      |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
      |LEFT JOIN billOrderEntity ON billItemEntity.bill_order_id = billOrderEntity.id
      |WHERE parkedDocumentEntity.id IS NOT NULL
      |ORDER BY parkedDocumentEntity.last_parked_at_utc DESC
      """.trimMargin(), mapper = { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3),
      cursor.getLong(4)?.toInt(),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(10),
      cursor.getDouble(11),
      cursor.getBoolean(12),
      cursor.getDouble(13),
      cursor.getDouble(14),
      cursor.getLong(15)?.toInt(),
      cursor.getLong(16)?.let { billItemEntityAdapter.measure_unit_idAdapter.decode(it) },
      cursor.getLong(17)?.let { billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(it) },
      cursor.getString(18)?.let { billOrderEntityAdapter.created_atAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measureUnitEntityAdapter.decimal_placesAdapter.decode(it) },
      cursor.getLong(21)?.let { measureUnitEntityAdapter.typeAdapter.decode(it) },
      cursor.getLong(22)?.let { measureUnitEntityAdapter.default_valueAdapter.decode(it) }
    )
  }
  )

  /**
   * Inserts a complete bill row; with OR ABORT, a conflict on the primary key or a unique column
   * stops the statement and the driver raises an error, leaving the existing row as it was.
   * Columns left out of the list, such as amount_discount, percentual_discount,
   * sent_to_portal_at_utc and originally_processed_at_utc, take their column defaults, or NULL
   * where none is declared.
   */
  public fun insertBill(billEntity: BillEntity) {
    driver.execute(458172592, """
        |INSERT OR ABORT INTO billEntity(
        |    id,
        |    closure_id,
        |    uuid,
        |    documentNumber,
        |    number,
        |    name,
        |    type,
        |    user_id,
        |    created_at_utc,
        |    processed_at_utc,
        |    status,
        |    processed_total_sum_incl_disc,
        |    rounding,
        |    fiscal_document_number,
        |    fiscal_code,
        |    fiscal_uuid,
        |    is_forbidden_cancellation,
        |    reference,
        |    pairingUid,
        |    reason,
        |    note,
        |    paragon_number,
        |    paragon_datetime
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23) {
          // Bind positions 0 to 22 follow the column list in order, and the 23 passed to execute
          // is the placeholder count; values with an adapter are encoded before binding.
          bindString(0, billEntityAdapter.idAdapter.encode(billEntity.id))
          bindLong(1, billEntity.closure_id)
          bindString(2, billEntity.uuid)
          bindLong(3, billEntityAdapter.documentNumberAdapter.encode(billEntity.documentNumber))
          bindString(4, billEntity.number)
          bindString(5, billEntity.name)
          bindLong(6, billEntityAdapter.typeAdapter.encode(billEntity.type))
          bindLong(7, billEntity.user_id)
          bindString(8, billEntityAdapter.created_at_utcAdapter.encode(billEntity.created_at_utc))
          // A nullable timestamp goes through the adapter only when present, and null binds SQL
          // NULL.
          bindString(9, billEntity.processed_at_utc?.let {
              billEntityAdapter.processed_at_utcAdapter.encode(it) })
          bindLong(10, billEntityAdapter.statusAdapter.encode(billEntity.status))
          bindDouble(11, billEntity.processed_total_sum_incl_disc)
          bindDouble(12, billEntity.rounding)
          bindString(13, billEntity.fiscal_document_number)
          bindString(14, billEntity.fiscal_code)
          bindString(15, billEntity.fiscal_uuid)
          bindBoolean(16, billEntity.is_forbidden_cancellation)
          bindString(17, billEntity.reference)
          bindString(18, billEntity.pairingUid)
          bindString(19, billEntity.reason)
          bindString(20, billEntity.note)
          bindString(21, billEntity.paragon_number)
          bindString(22, billEntity.paragon_datetime?.let {
              billEntityAdapter.paragon_datetimeAdapter.encode(it) })
        }
    // Listeners on billEntity, such as those of selectBillsDesc and getOldestProcessedAtUtc, are
    // notified only after the insert has succeeded, because a failing execute throws before this
    // call.
    notifyQueries(458172592, { emit ->
      emit("billEntity")
      emit("tableEntity")
      emit("billPaymentEntity")
    })
  }

  /**
   * Same columns and bindings as insertBill, but OR REPLACE deletes any row that conflicts on a
   * unique or primary-key column and then inserts, so an existing id raises no error. Because the
   * old row is deleted, not updated, the columns left out of the list lose their values: a bill
   * earlier given amount_discount 5.0 through updateDiscount is stored again with that column's
   * default.
   */
  public fun insertOrReplaceBill(billEntity: BillEntity) {
    driver.execute(-1724901265, """
        |INSERT OR REPLACE INTO billEntity(
        |    id,
        |    closure_id,
        |    uuid,
        |    documentNumber,
        |    number,
        |    name,
        |    type,
        |    user_id,
        |    created_at_utc,
        |    processed_at_utc,
        |    status,
        |    processed_total_sum_incl_disc,
        |    rounding,
        |    fiscal_document_number,
        |    fiscal_code,
        |    fiscal_uuid,
        |    is_forbidden_cancellation,
        |    reference,
        |    pairingUid,
        |    reason,
        |    note,
        |    paragon_number,
        |    paragon_datetime
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23) {
          // Bound in the same order as insertBill; both binding lists must stay in step with their
          // column lists.
          bindString(0, billEntityAdapter.idAdapter.encode(billEntity.id))
          bindLong(1, billEntity.closure_id)
          bindString(2, billEntity.uuid)
          bindLong(3, billEntityAdapter.documentNumberAdapter.encode(billEntity.documentNumber))
          bindString(4, billEntity.number)
          bindString(5, billEntity.name)
          bindLong(6, billEntityAdapter.typeAdapter.encode(billEntity.type))
          bindLong(7, billEntity.user_id)
          bindString(8, billEntityAdapter.created_at_utcAdapter.encode(billEntity.created_at_utc))
          bindString(9, billEntity.processed_at_utc?.let {
              billEntityAdapter.processed_at_utcAdapter.encode(it) })
          bindLong(10, billEntityAdapter.statusAdapter.encode(billEntity.status))
          bindDouble(11, billEntity.processed_total_sum_incl_disc)
          bindDouble(12, billEntity.rounding)
          bindString(13, billEntity.fiscal_document_number)
          bindString(14, billEntity.fiscal_code)
          bindString(15, billEntity.fiscal_uuid)
          bindBoolean(16, billEntity.is_forbidden_cancellation)
          bindString(17, billEntity.reference)
          bindString(18, billEntity.pairingUid)
          bindString(19, billEntity.reason)
          bindString(20, billEntity.note)
          bindString(21, billEntity.paragon_number)
          bindString(22, billEntity.paragon_datetime?.let {
              billEntityAdapter.paragon_datetimeAdapter.encode(it) })
        }
    notifyQueries(-1724901265, { emit ->
      emit("billEntity")
      emit("tableEntity")
      emit("billPaymentEntity")
    })
  }

  /**
   * Overwrites eighteen columns of the bill with the given id; documentNumber, reference,
   * pairingUid, reason, note, the discount columns and originally_processed_at_utc are outside the
   * SET list and keep their values. If no row has that id, the UPDATE changes nothing and raises
   * no error.
   */
  public fun updateBill(
    closure_id: Long?,
    uuid: String,
    number: String?,
    name: String,
    type: BillType,
    user_id: Long,
    created_at_utc: Instant,
    processed_at_utc: Instant?,
    sent_to_portal_at_utc: Instant?,
    status: BillEntityStatus,
    processed_total_sum_incl_disc: Double?,
    rounding: Double?,
    fiscal_document_number: String?,
    fiscal_code: String?,
    fiscal_uuid: String?,
    is_forbidden_cancellation: Boolean,
    paragon_number: String?,
    paragon_datetime: Instant?,
    id: Bill.Id,
  ) {
    driver.execute(-803924288, """
    |UPDATE billEntity
    |SET closure_id = ?,
    |    uuid = ?,
    |    number = ?,
    |    name = ?,
    |    type = ?,
    |    user_id = ?,
    |    created_at_utc = ?,
    |    processed_at_utc = ?,
    |    sent_to_portal_at_utc = ?,
    |    status = ?,
    |    processed_total_sum_incl_disc = ?,
    |    rounding = ?,
    |    fiscal_document_number = ?,
    |    fiscal_code = ?,
    |    fiscal_uuid = ?,
    |    is_forbidden_cancellation = ?,
    |    paragon_number = ?,
    |    paragon_datetime = ?
    |WHERE id = ?
    """.trimMargin(), 19) {
      // Positions 0 to 17 follow the SET clauses in order, and the id is bound last at position 18
      // because the WHERE placeholder comes after them.
      bindLong(0, closure_id)
      bindString(1, uuid)
      bindString(2, number)
      bindString(3, name)
      bindLong(4, billEntityAdapter.typeAdapter.encode(type))
      bindLong(5, user_id)
      bindString(6, billEntityAdapter.created_at_utcAdapter.encode(created_at_utc))
      bindString(7, processed_at_utc?.let {
          billEntityAdapter.processed_at_utcAdapter.encode(it) })
      // Every nullable argument overwrites the stored value, so passing null for
      // sent_to_portal_at_utc clears the column rather than keeping it.
      bindString(8, sent_to_portal_at_utc?.let {
          billEntityAdapter.sent_to_portal_at_utcAdapter.encode(it) })
      bindLong(9, billEntityAdapter.statusAdapter.encode(status))
      bindDouble(10, processed_total_sum_incl_disc)
      bindDouble(11, rounding)
      bindString(12, fiscal_document_number)
      bindString(13, fiscal_code)
      bindString(14, fiscal_uuid)
      bindBoolean(15, is_forbidden_cancellation)
      bindString(16, paragon_number)
      bindString(17, paragon_datetime?.let {
          billEntityAdapter.paragon_datetimeAdapter.encode(it) })
      bindString(18, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-803924288, { emit ->
      emit("billEntity")
      emit("billPaymentEntity")
    })
  }

  /**
   * Changes only the note column of one bill; passing null clears it.
   */
  public fun updateBillNote(note: String?, id: Bill.Id) {
    driver.execute(-28255534, """
    |UPDATE billEntity
    |SET note = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, note)
      bindString(1, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-28255534, { emit ->
      emit("billEntity")
      emit("tableEntity")
    })
  }

  /**
   * Changes only the rounding column of one bill; null stores SQL NULL.
   */
  public fun updateBillRounding(rounding: Double?, id: Bill.Id) {
    driver.execute(63606388, """
    |UPDATE billEntity
    |SET rounding = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindDouble(0, rounding)
      bindString(1, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(63606388, { emit ->
      emit("billEntity")
    })
  }

  /**
   * Writes originally_processed_at_utc, which neither insert method lists and updateBill does not
   * set, so this is the only method here that changes that column.
   */
  public fun updateOriginalProcessedDate(
    originally_processed_at_utc: Instant?,
    id: Bill.Id,
  ) {
    driver.execute(809103410, """
    |UPDATE billEntity
    |SET originally_processed_at_utc = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, originally_processed_at_utc?.let {
          billEntityAdapter.originally_processed_at_utcAdapter.encode(it) })
      bindString(1, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(809103410, { emit ->
      emit("billEntity")
    })
  }

  /**
   * Writes both discount columns together, so a caller changing one must pass the current value of
   * the other or it is overwritten; null for both clears the discount. The percentage is widened
   * to Long for binding and read back with toInt in selectOpenTabs.
   */
  public fun updateDiscount(
    amount_discount: Double?,
    percentual_discount: Int?,
    id: Bill.Id,
  ) {
    driver.execute(-644521094, """
        |UPDATE billEntity
        |SET amount_discount = ?,
        |    percentual_discount = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindDouble(0, amount_discount)
          bindLong(1, percentual_discount?.toLong())
          bindString(2, billEntityAdapter.idAdapter.encode(id))
        }
    notifyQueries(-644521094, { emit ->
      emit("billEntity")
    })
  }

  /**
   * Clears sent_to_portal_at_utc with a literal NULL, so only the id placeholder is bound;
   * updateBill is the other method here that writes this column.
   */
  public fun resetSentToPortalTimestamp(id: Bill.Id) {
    driver.execute(844410264, """
    |UPDATE billEntity
    |SET sent_to_portal_at_utc = NULL
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(0, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(844410264, { emit ->
      emit("billEntity")
    })
  }

  /**
   * The name is non-null here, in line with selectOpenTabs, which unwraps the name column with !!.
   */
  public fun updateBillName(name: String, id: Bill.Id) {
    driver.execute(-28269205, """
    |UPDATE billEntity
    |SET name = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, name)
      bindString(1, billEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-28269205, { emit ->
      emit("billEntity")
    })
  }

  /**
   * Removes a bill and every row keyed to it inside one transaction, so if any statement throws,
   * the transaction is rolled back and none of the deletes remain. Order matters: billOrderEntity
   * goes first because its subquery finds the orders through billItemEntity.bill_order_id, which
   * the later billItemEntity delete would erase, and the billEntity row goes last, after every
   * table keyed by bill_id has been cleared.
   */
  public fun deleteFullBill(billId: Bill.Id) {
    transaction {
      // Deletes the order rows referenced by this bill's items; the IS NOT NULL filter keeps items
      // without an order out of the IN list.
      driver.execute(1324044226, """
          |DELETE FROM billOrderEntity WHERE id IN (SELECT bill_order_id FROM billItemEntity WHERE bill_id = ? AND bill_order_id IS NOT NULL)
          """.trimMargin(), 1) {
            bindString(0, billEntityAdapter.idAdapter.encode(billId))
          }
      driver.execute(1324044227, """DELETE FROM billPaymentEntity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(1324044228, """DELETE FROM billItemEntity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(1324044229, """DELETE FROM parkedDocumentEntity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(1324044230,
          """DELETE FROM billOrderRemovedItemEntity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(1324044231, """DELETE FROM lockedBillEntity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(1324044232, """DELETE FROM billEntity WHERE id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
    }
    // Listeners on all nine named tables are notified in a single call after the transaction block
    // has returned.
    notifyQueries(1784616017, { emit ->
      emit("billOrderEntity")
      emit("billPaymentEntity")
      emit("billPaymentCardInfoEntity")
      emit("billItemEntity")
      emit("billItemNoteEntity")
      emit("parkedDocumentEntity")
      emit("billOrderRemovedItemEntity")
      emit("lockedBillEntity")
      emit("billEntity")
    })
  }

  /**
   * Sets the bill's is_forbidden_cancellation flag and, in the same transaction, makes every
   * item's cancelled_quantity equal to its quantity, so both updates apply together or not at all.
   * An item with quantity 2.5 and cancelled_quantity 0 ends with both at 2.5.
   */
  public fun forbidCancellationByBillId(billId: Bill.Id) {
    transaction {
      // The literal 1 is the form bindBoolean stores for true, so this matches the flag written by
      // the insert and update methods.
      driver.execute(685347985,
          """UPDATE billEntity SET is_forbidden_cancellation = 1 WHERE id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
      driver.execute(685347986,
          """UPDATE billItemEntity SET cancelled_quantity = quantity WHERE bill_id = ?""", 1) {
        bindString(0, billEntityAdapter.idAdapter.encode(billId))
      }
    }
    notifyQueries(-379174688, { emit ->
      emit("billEntity")
      emit("billItemEntity")
    })
  }

  /**
   * Builds its SQL on each run because the comparison operator depends on whether closure_id is
   * null. Timestamps are stored as text, so ORDER BY compares that text, and SQLite sorts NULL
   * before any value in ascending order, so a matching bill with NULL processed_at_utc is returned
   * ahead of the earliest real time.
   */
  private inner class GetOldestProcessedAtUtcQuery<out T : Any>(
    public val closure_id: Long?,
    public val status: BillEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only billEntity is registered because it is the one table the SQL reads; any write above
     * that emits billEntity notifies this query's listeners.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billEntity", listener = listener)
    }

    /**
     * Must name the same table as addListener so the listener added there is the one removed.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billEntity", listener = listener)
    }

    // "IS" lets a null closure_id match rows whose closure_id is NULL.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
      """
          |SELECT processed_at_utc FROM billEntity
          |WHERE closure_id ${ if (closure_id == null) "IS" else "=" } ? AND status = ?
          |ORDER BY processed_at_utc ASC
          |LIMIT 1
          """.trimMargin(), mapper, 2) {
            if (closure_id == null) {
                    bindLong(0, null)
                  } else {
                    bindLong(0, closure_id)
                  }
            // Status is encoded through statusAdapter to the same Long form the insert and update
            // methods bind.
            bindLong(1, billEntityAdapter.statusAdapter.encode(status))
          }

    override fun toString(): String = "Bill.sq:getOldestProcessedAtUtc"
  }

  private inner class CountBillsQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: Collection<BillEntityStatus>,
    public val likeKeyword: String,
    public val keyword: String,
    public val globKeyword: String,
    public val likeDateKeyword: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on billItemEntity as well, because item name, plu and ean take part in the search,
     * so an item change can alter the count.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billEntity", "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billEntity", "billItemEntity", listener = listener)
    }

    /**
     * createArguments expands each collection into one placeholder per element, so with 2 types
     * and 3 statuses the statement has 2 + 3 + 10 = 15 placeholders, the count passed to
     * executeQuery. The LEFT JOIN yields one row per item, and COUNT(DISTINCT billEntity.id)
     * counts a bill once even when several of its items match, while a bill without items still
     * joins one row and can match on its own columns.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val typesIndexes = createArguments(types.size)
      val statusIndexes = createArguments(status.size)
      return driver.executeQuery(null,
          """
          |SELECT COUNT(DISTINCT billEntity.id) FROM billEntity
          |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id
          |WHERE type IN $typesIndexes AND status IN $statusIndexes
          |AND (number LIKE ?
          |    OR fiscal_uuid LIKE ?
          |    OR billEntity.name LIKE ?
          |    OR uuid = ?
          |    OR billEntity.processed_total_sum_incl_disc = ?
          |    OR LOWER(billItemEntity.name) GLOB ?
          |    OR billItemEntity.plu LIKE ?
          |    OR billItemEntity.ean LIKE ?
          |    OR billEntity.processed_at_utc LIKE ?
          |    OR billEntity.reference LIKE ?)
          """.trimMargin(), mapper, types.size +
          10 + status.size) {
        // Binding follows placeholder order in the SQL text: types first, then statuses, then the
        // ten search values in WHERE order.
        var _argIndex = 0
        types.forEach {
          bindLong(_argIndex++, billEntityAdapter.typeAdapter.encode(it))
        }
        status.forEach {
          bindLong(_argIndex++, billEntityAdapter.statusAdapter.encode(it))
        }
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        // The exact keyword fills both the uuid and the total comparisons.
        bindString(_argIndex++, keyword)
        bindString(_argIndex++, keyword)
        // globKeyword is matched against the lowercased item name, and GLOB is case-sensitive, so
        // uppercase ASCII letters in the pattern can never match.
        bindString(_argIndex++, globKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        // processed_at_utc is compared as its stored text, so likeDateKeyword has to follow the
        // adapter's text form to match.
        bindString(_argIndex++, likeDateKeyword)
        // The last bind does not increment _argIndex because no placeholder follows.
        bindString(_argIndex, likeKeyword)
      }
    }

    override fun toString(): String = "Bill.sq:countBills"
  }

  private inner class CountDepositsAndWithdrawalsQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: BillEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens only on billEntity, the one table its SQL reads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billEntity", listener = listener)
    }

    /**
     * Fills types.size + 1 placeholders: one per type, bound first, then the single status; with 2
     * types that is three bound values.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val typesIndexes = createArguments(types.size)
      return driver.executeQuery(null,
          """
          |SELECT COUNT(*) FROM billEntity
          |WHERE type IN $typesIndexes AND status = ?
          """.trimMargin(), mapper, types.size + 1) {
        var _argIndex = 0
        types.forEach {
          bindLong(_argIndex++, billEntityAdapter.typeAdapter.encode(it))
        }
        bindLong(_argIndex, billEntityAdapter.statusAdapter.encode(status))
      }
    }

    override fun toString(): String = "Bill.sq:countDepositsAndWithdrawals"
  }

  private inner class SelectBillsDescQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: Collection<BillEntityStatus>,
    public val likeKeyword: String,
    public val keyword: String,
    public val globKeyword: String,
    public val likeDateKeyword: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on billItemEntity too, since item columns take part in the search and can change
     * which bills a page holds.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billEntity", "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billEntity", "billItemEntity", listener = listener)
    }

    /**
     * Same filter as CountBillsQuery plus paging; GROUP BY billEntity.id folds the per-item rows
     * into one row per bill, so LIMIT and OFFSET count bills, not item rows. With 1 type, 2
     * statuses, limit 20 and offset 40 there are 1 + 2 + 12 = 15 placeholders, and the page holds
     * bills 41 to 60 in descending processed_at_utc order, with NULL times after all others.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val typesIndexes = createArguments(types.size)
      val statusIndexes = createArguments(status.size)
      return driver.executeQuery(null,
          """
          |SELECT billEntity.id, billEntity.number, billEntity.fiscal_document_number, billEntity.type, billEntity.processed_at_utc, billEntity.user_id,
          |    billEntity.processed_total_sum_incl_disc, billEntity.is_forbidden_cancellation, billEntity.reference
          |FROM billEntity
          |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id
          |WHERE type IN $typesIndexes AND status IN $statusIndexes
          |AND (number LIKE ?
          |    OR fiscal_uuid LIKE ?
          |    OR billEntity.name LIKE ?
          |    OR uuid = ?
          |    OR billEntity.processed_total_sum_incl_disc = ?
          |    OR LOWER(billItemEntity.name) GLOB ?
          |    OR billItemEntity.plu LIKE ?
          |    OR billItemEntity.ean LIKE ?
          |    OR billEntity.processed_at_utc LIKE ?
          |    OR billEntity.reference LIKE ?)
          |GROUP BY billEntity.id
          |ORDER BY processed_at_utc DESC
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper, types.size + 12 + status.size) {
        // The ten search values are bound exactly as in CountBillsQuery, then limit and offset
        // fill the trailing LIMIT and OFFSET placeholders.
        var _argIndex = 0
        types.forEach {
          bindLong(_argIndex++, billEntityAdapter.typeAdapter.encode(it))
        }
        status.forEach {
          bindLong(_argIndex++, billEntityAdapter.statusAdapter.encode(it))
        }
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, keyword)
        bindString(_argIndex++, keyword)
        bindString(_argIndex++, globKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeKeyword)
        bindString(_argIndex++, likeDateKeyword)
        bindString(_argIndex++, likeKeyword)
        bindLong(_argIndex++, limit)
        bindLong(_argIndex, offset)
      }
    }

    override fun toString(): String = "Bill.sq:selectBillsDesc"
  }

  private inner class SelectDepositsAndWithdrawalsDescQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: BillEntityStatus,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens only on billEntity because the SQL joins no other table.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billEntity", listener = listener)
    }

    /**
     * No join and no search: types, the one status, limit and offset fill types.size + 3
     * placeholders in that order, and rows come back newest processed first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val typesIndexes = createArguments(types.size)
      return driver.executeQuery(null,
          """
          |SELECT id, type, processed_at_utc, user_id, processed_total_sum_incl_disc FROM billEntity
          |WHERE type IN $typesIndexes AND status = ?
          |ORDER BY processed_at_utc DESC
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper, types.size + 3) {
        var _argIndex = 0
        types.forEach {
          bindLong(_argIndex++, billEntityAdapter.typeAdapter.encode(it))
        }
        bindLong(_argIndex++, billEntityAdapter.statusAdapter.encode(status))
        bindLong(_argIndex++, limit)
        bindLong(_argIndex, offset)
      }
    }

    override fun toString(): String = "Bill.sq:selectDepositsAndWithdrawalsDesc"
  }
}
