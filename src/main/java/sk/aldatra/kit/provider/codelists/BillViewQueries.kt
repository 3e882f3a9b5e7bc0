/*
 * Reads bills from the billViewEntity view through SQLDelight's Query API. Each read comes as two
 * methods: a generic one that hands the 39 decoded columns to a caller's mapper, and an overload
 * that builds BillViewEntity. The three adapter sets passed to the constructor decode stored
 * column values, and the same adapters encode the arguments bound into the SQL, so bound values
 * take the stored form. Queries with arguments are private inner Query subclasses that keep those
 * arguments and build and run their SQL in execute each time results are requested; the two
 * queries without arguments use the Query factory with fixed SQL. Every query listens on the same
 * five tables, so a change notified for any of them tells its observers to read again.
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

/**
 * Each public method only builds a Query and runs nothing; SQL runs when the caller executes the
 * returned Query or when a listener reacts to a change. billEntityAdapter decodes most converted
 * columns and encodes every bound id, status and type. parkedDocumentEntityAdapter is used only
 * for last_parked_at_utc at position 29. billItemEntityAdapter is used only for the bill item id
 * at position 32 and its percentual discount at position 37. The driver comes from TransacterImpl,
 * which the inner query classes and the Query factory calls both read.
 */
public class BillViewQueries internal constructor(
  driver: SqlDriver,
  internal val billEntityAdapter: BillEntity.Adapter,
  internal val parkedDocumentEntityAdapter: ParkedDocumentEntity.Adapter,
  internal val billItemEntityAdapter: BillItemEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * The mapper takes the 39 columns of billViewEntity by position 0 to 38 from SELECT *. The
   * view's column order must match this list exactly, or values land in the wrong parameters or
   * fail to decode. Positions 0, 2, 4 to 7, 10, 16, 19 and 38 use !! and throw NullPointerException
   * when the row holds NULL there. Every other position passes null through without calling its
   * adapter.
   */
  public fun <T : Any> selectBill(id: Bill.Id, mapper: (
    id: Bill.Id,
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
    reference: String?,
    pairingUid: String?,
    documentNumber: Int,
    reason: String?,
    note: String?,
    paragon_number: String?,
    paragon_datetime: Instant?,
    originally_processed_at_utc: Instant?,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_id: String?,
    parked_document_table_id: Long?,
    last_parked_at_utc: Instant?,
    parked_document_table_name: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    number_of_bill_items: Long,
  ) -> T): Query<T> = SelectBillQuery(id) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * The BillViewEntity constructor receives the 39 values in mapper order. Each no-mapper overload
   * below relies on that same order.
   */
  public fun selectBill(id: Bill.Id): Query<BillViewEntity> = selectBill(id, ::BillViewEntity)

  /**
   * Returns only parked rows, those with a non-null parked_document_id, ordered so the largest
   * last_parked_at_utc comes first. The SQL has no parameters, so it uses the Query factory with a
   * fixed numeric key. A non-null key lets the driver reuse a prepared statement for this text.
   * The string array passed to the factory holds the tables it listens on, the same five as the
   * inner query classes. The mapper receives the same 39 positions, with the same null rules, as
   * selectBill.
   */
  public fun <T : Any> selectParkedBills(mapper: (
    id: Bill.Id,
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
    reference: String?,
    pairingUid: String?,
    documentNumber: Int,
    reason: String?,
    note: String?,
    paragon_number: String?,
    paragon_datetime: Instant?,
    originally_processed_at_utc: Instant?,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_id: String?,
    parked_document_table_id: Long?,
    last_parked_at_utc: Instant?,
    parked_document_table_name: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    number_of_bill_items: Long,
  ) -> T): Query<T> = Query(-1137996494, arrayOf("billEntity", "parkedDocumentEntity",
      "tableEntity", "tableGroupEntity", "billItemEntity"), driver, "BillView.sq", "selectParkedBills",
      """
      |SELECT * FROM billViewEntity WHERE parked_document_id IS NOT NULL ORDER BY last_parked_at_utc DESC
      """.trimMargin()) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Builds BillViewEntity from each parked row through the constructor reference, relying on the
   * constructor order described above selectBill(id).
   */
  public fun selectParkedBills(): Query<BillViewEntity> = selectParkedBills(::BillViewEntity)

  /**
   * Matches rows whose status equals any member of statuses, each encoded to a Long by
   * statusAdapter before binding. The SQL has no ORDER BY, so the database decides row order. A
   * status listed twice adds a second placeholder, but IN still matches a row once. The mapper
   * gets the same 39 positions as selectBill.
   */
  public fun <T : Any> selectBillsWithStatuses(statuses: Collection<BillEntityStatus>, mapper: (
    id: Bill.Id,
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
    reference: String?,
    pairingUid: String?,
    documentNumber: Int,
    reason: String?,
    note: String?,
    paragon_number: String?,
    paragon_datetime: Instant?,
    originally_processed_at_utc: Instant?,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_id: String?,
    parked_document_table_id: Long?,
    last_parked_at_utc: Instant?,
    parked_document_table_name: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    number_of_bill_items: Long,
  ) -> T): Query<T> = SelectBillsWithStatusesQuery(statuses) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Wraps each status-filtered row in a BillViewEntity. The collection is passed through
   * unchanged, so the SQL sees the same placeholder count as its size.
   */
  public fun selectBillsWithStatuses(statuses: Collection<BillEntityStatus>):
      Query<BillViewEntity> = selectBillsWithStatuses(statuses,
      ::BillViewEntity)

  /**
   * Selects rows whose created_at_utc lies within since and till, both ends included. The mapper
   * gets the same 39 positions as selectBill.
   */
  public fun <T : Any> selectBillsBetweenDates(
    since: Instant,
    till: Instant,
    mapper: (
      id: Bill.Id,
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
      reference: String?,
      pairingUid: String?,
      documentNumber: Int,
      reason: String?,
      note: String?,
      paragon_number: String?,
      paragon_datetime: Instant?,
      originally_processed_at_utc: Instant?,
      amount_discount: Double?,
      percentual_discount: Int?,
      parked_document_id: String?,
      parked_document_table_id: Long?,
      last_parked_at_utc: Instant?,
      parked_document_table_name: String?,
      parked_document_table_group_name: String?,
      bill_item_id: BillItem.Id?,
      bill_item_unit_price_incl_vat: Double?,
      bill_item_netto: Boolean?,
      bill_item_quantity: Double?,
      bill_item_amount_discount: Double?,
      bill_item_percentual_discount: Int?,
      number_of_bill_items: Long,
    ) -> T
  ): Query<T> = SelectBillsBetweenDatesQuery(since, till) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Both bounds are inclusive. If since is later than till, BETWEEN cannot hold for any value and
   * the query returns no rows.
   */
  public fun selectBillsBetweenDates(since: Instant, till: Instant): Query<BillViewEntity> =
      selectBillsBetweenDates(since, till, ::BillViewEntity)

  /**
   * Like selectBillsWithStatuses, but only rows not yet marked with sent_to_portal_at_utc. The
   * mapper has the same 39 positions as selectBill.
   */
  public fun <T : Any> selectUnsentBills(statuses: Collection<BillEntityStatus>, mapper: (
    id: Bill.Id,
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
    reference: String?,
    pairingUid: String?,
    documentNumber: Int,
    reason: String?,
    note: String?,
    paragon_number: String?,
    paragon_datetime: Instant?,
    originally_processed_at_utc: Instant?,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_id: String?,
    parked_document_table_id: Long?,
    last_parked_at_utc: Instant?,
    parked_document_table_name: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    number_of_bill_items: Long,
  ) -> T): Query<T> = SelectUnsentBillsQuery(statuses) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Builds BillViewEntity for rows that match one of the statuses and still have
   * sent_to_portal_at_utc NULL.
   */
  public fun selectUnsentBills(statuses: Collection<BillEntityStatus>): Query<BillViewEntity> =
      selectUnsentBills(statuses, ::BillViewEntity)

  /**
   * Combines the parked filter of selectParkedBills with the unsent filter of selectUnsentBills:
   * parked_document_id must be present and sent_to_portal_at_utc absent. Unlike selectParkedBills
   * it has no ORDER BY, so callers must not rely on row order. It uses the factory path with a
   * fixed key and listens on the same five tables. Mapper positions and null handling match
   * selectBill.
   */
  public fun <T : Any> selectUnsentParkedBills(mapper: (
    id: Bill.Id,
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
    reference: String?,
    pairingUid: String?,
    documentNumber: Int,
    reason: String?,
    note: String?,
    paragon_number: String?,
    paragon_datetime: Instant?,
    originally_processed_at_utc: Instant?,
    amount_discount: Double?,
    percentual_discount: Int?,
    parked_document_id: String?,
    parked_document_table_id: Long?,
    last_parked_at_utc: Instant?,
    parked_document_table_name: String?,
    parked_document_table_group_name: String?,
    bill_item_id: BillItem.Id?,
    bill_item_unit_price_incl_vat: Double?,
    bill_item_netto: Boolean?,
    bill_item_quantity: Double?,
    bill_item_amount_discount: Double?,
    bill_item_percentual_discount: Int?,
    number_of_bill_items: Long,
  ) -> T): Query<T> = Query(627946369, arrayOf("billEntity", "parkedDocumentEntity",
      "tableEntity", "tableGroupEntity", "billItemEntity"), driver, "BillView.sq",
      "selectUnsentParkedBills", """
      |SELECT * FROM billViewEntity
      |WHERE parked_document_id IS NOT NULL AND sent_to_portal_at_utc IS NULL
      """.trimMargin()) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Maps parked, unsent rows to BillViewEntity, with the same column order as every other
   * overload.
   */
  public fun selectUnsentParkedBills(): Query<BillViewEntity> = selectUnsentParkedBills(
      ::BillViewEntity)

  /**
   * Selects rows of one closure with one status, ordered by processed_at_utc ascending. A null
   * closure_id selects rows with no closure rather than matching nothing, because the query class
   * switches the operator to IS. The mapper receives the usual 39 positions.
   */
  public fun <T : Any> selectBillsForClosureDataAsc(
    closure_id: Long?,
    status: BillEntityStatus,
    mapper: (
      id: Bill.Id,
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
      reference: String?,
      pairingUid: String?,
      documentNumber: Int,
      reason: String?,
      note: String?,
      paragon_number: String?,
      paragon_datetime: Instant?,
      originally_processed_at_utc: Instant?,
      amount_discount: Double?,
      percentual_discount: Int?,
      parked_document_id: String?,
      parked_document_table_id: Long?,
      last_parked_at_utc: Instant?,
      parked_document_table_name: String?,
      parked_document_table_group_name: String?,
      bill_item_id: BillItem.Id?,
      bill_item_unit_price_incl_vat: Double?,
      bill_item_netto: Boolean?,
      bill_item_quantity: Double?,
      bill_item_amount_discount: Double?,
      bill_item_percentual_discount: Int?,
      number_of_bill_items: Long,
    ) -> T,
  ): Query<T> = SelectBillsForClosureDataAscQuery(closure_id, status) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Maps the rows of one closure to BillViewEntity. A null closure_id keeps its meaning of "no
   * closure" here as well.
   */
  public fun selectBillsForClosureDataAsc(closure_id: Long?, status: BillEntityStatus):
      Query<BillViewEntity> = selectBillsForClosureDataAsc(closure_id, status,
      ::BillViewEntity)

  /**
   * Reads one page of rows whose type is in types and whose status equals status, ordered by
   * processed_at_utc descending. The page is set by limit and offset: with limit 20 and offset 40
   * the query skips the first 40 matches and returns at most the next 20. The mapper gets the same
   * 39 positions as selectBill.
   */
  public fun <T : Any> selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
    mapper: (
      id: Bill.Id,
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
      reference: String?,
      pairingUid: String?,
      documentNumber: Int,
      reason: String?,
      note: String?,
      paragon_number: String?,
      paragon_datetime: Instant?,
      originally_processed_at_utc: Instant?,
      amount_discount: Double?,
      percentual_discount: Int?,
      parked_document_id: String?,
      parked_document_table_id: Long?,
      last_parked_at_utc: Instant?,
      parked_document_table_name: String?,
      parked_document_table_group_name: String?,
      bill_item_id: BillItem.Id?,
      bill_item_unit_price_incl_vat: Double?,
      bill_item_netto: Boolean?,
      bill_item_quantity: Double?,
      bill_item_amount_discount: Double?,
      bill_item_percentual_discount: Int?,
      number_of_bill_items: Long,
    ) -> T,
  ): Query<T> = SelectDepositsAndWithdrawalsDescQuery(types, status, limit, offset) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      billEntityAdapter.typeAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      cursor.getString(9)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      billEntityAdapter.statusAdapter.decode(cursor.getLong(10)!!),
      cursor.getDouble(11),
      cursor.getDouble(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getString(18),
      billEntityAdapter.documentNumberAdapter.decode(cursor.getLong(19)!!),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { billEntityAdapter.paragon_datetimeAdapter.decode(it) },
      cursor.getString(24)?.let { billEntityAdapter.originally_processed_at_utcAdapter.decode(it) },
      cursor.getDouble(25),
      cursor.getLong(26)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(27),
      cursor.getLong(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getDouble(33),
      cursor.getBoolean(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getLong(37)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(38)!!
    )
  }

  /**
   * Maps each row of the page to BillViewEntity. All four filter and paging arguments pass through
   * unchanged.
   */
  public fun selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
  ): Query<BillViewEntity> = selectDepositsAndWithdrawalsDesc(types, status, limit, offset,
      ::BillViewEntity)

  /**
   * Holds the bill id for the query. execute reads id on every run, so a re-run after a change
   * notification looks up the same bill.
   */
  private inner class SelectBillQuery<out T : Any>(
    public val id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Registers the listener with the driver under all five table names. A later change notified
    // for any of them calls the listener, which tells this Query's observers to execute again.
    override fun addListener(listener: Listener) {
      // A table missing from this list would never reach the listener, and rows drawn from it
      // could go stale in observers.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    // Uses the same five names as addListener, so the listener is removed from every key it was
    // registered under.
    override fun removeListener(listener: Listener) {
      // If a name differed from the one in addListener, the listener would stay registered under
      // that table and keep firing after removal.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    // Runs with one parameter and a fixed non-null identifier. The identifier lets the driver
    // cache the prepared statement, because the SQL text never changes.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1967018616, """SELECT * FROM billViewEntity WHERE id = ?""", mapper, 1)
        {
      // The id is encoded to a String by the same idAdapter that decodes position 0, so the bound
      // value has the stored form of the id column.
      bindString(0, billEntityAdapter.idAdapter.encode(id))
    }

    // Gives the source file and query label, which identifies the query in logs and debugging
    // output.
    override fun toString(): String = "BillView.sq:selectBill"
  }

  /**
   * Keeps since and till for the date-range query. Both are read again on every execute, so the
   * range cannot change after the Query is built.
   */
  private inner class SelectBillsBetweenDatesQuery<out T : Any>(
    public val since: Instant,
    public val till: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the same five tables as every other query here. A change to any of them re-runs
     * the range query with the same bounds.
     */
    override fun addListener(listener: Listener) {
      // These table names, like those of the other queries, are the keys under which the driver
      // delivers change notifications.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Mirrors addListener name for name, so removal leaves no registration behind on any of the
     * five tables.
     */
    override fun removeListener(listener: Listener) {
      // The names must stay in step with addListener above whenever either list is edited.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Binds two parameters into a fixed SQL text under a fixed identifier. The first placeholder
     * is the lower bound and the second the upper, because BETWEEN reads them in that order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2141937672,
        """
        |SELECT * FROM billViewEntity
        |WHERE created_at_utc BETWEEN ? AND ?
        """.trimMargin(), mapper, 2) {
      // Both bounds go through created_at_utcAdapter, the adapter that decodes position 7. The
      // comparison runs on the encoded text, so the range follows time order only as far as the
      // encoded form sorts like the instants.
      bindString(0, billEntityAdapter.created_at_utcAdapter.encode(since))
      // till must go to index 1. If it swapped places with since, every normal range would become
      // empty.
      bindString(1, billEntityAdapter.created_at_utcAdapter.encode(till))
    }

    /**
     * Labels the query for logs with its file and name.
     */
    override fun toString(): String = "BillView.sq:selectBillsBetweenDates"
  }

  /**
   * Keeps the closure id and status. The nullable closure_id also picks the SQL text in execute,
   * so one instance always runs the same form.
   */
  private inner class SelectBillsForClosureDataAscQuery<out T : Any>(
    public val closure_id: Long?,
    public val status: BillEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to the same five tables as the other queries, so closure results refresh after
     * any notified change among them.
     */
    override fun addListener(listener: Listener) {
      // Every table name here is a separate notification key, and the listener is added under each
      // one.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Unsubscribes from the same five keys that addListener used.
     */
    override fun removeListener(listener: Listener) {
      // This list must match the addListener list exactly for the listener to be removed
      // completely.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    // A NULL closure id only matches through IS, not through =.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT * FROM billViewEntity
        |WHERE closure_id ${ if (closure_id == null) "IS" else "=" } ? AND status = ?
        |ORDER BY processed_at_utc ASC
        """.trimMargin(), mapper, 2) {
      // bindLong takes a nullable Long. With null it binds SQL NULL, and the IS form then matches
      // rows whose closure_id is NULL. With 5 the text reads closure_id = ? and binds 5. Because
      // the text switches between two forms, executeQuery gets a null identifier and no prepared
      // statement is cached under a key.
      bindLong(0, closure_id)
      // The status is encoded to a Long, the same form position 10 is decoded from.
      bindLong(1, billEntityAdapter.statusAdapter.encode(status))
    }

    /**
     * Names the query for logs. The label does not show which of the two SQL forms ran.
     */
    override fun toString(): String = "BillView.sq:selectBillsForClosureDataAsc"
  }

  /**
   * Keeps the status collection. Its size at execute time sets how many placeholders the SQL gets,
   * so the text can differ between runs.
   */
  private inner class SelectBillsWithStatusesQuery<out T : Any>(
    public val statuses: Collection<BillEntityStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to the five shared table names so the status query re-runs after relevant
     * changes.
     */
    override fun addListener(listener: Listener) {
      // The listener is registered once per name, five times in all.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Removes the listener from the same five names it was added under.
     */
    override fun removeListener(listener: Listener) {
      // Any name added to addListener must be added here too, or that registration is left behind.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Builds the SQL on every run because the IN list length follows statuses.size. For that
     * reason it passes a null identifier instead of a fixed cache key.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments returns a parenthesised placeholder list with one ? per status. With three
      // statuses it yields three placeholders.
      val statusesIndexes = createArguments(count = statuses.size)
      // The declared parameter count equals statuses.size, the same number as the placeholders
      // just built, so every placeholder gets a binding.
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE status IN $statusesIndexes
          """.trimMargin(), mapper, statuses.size) {
        // Binding follows iteration order. Index 0 goes to the first placeholder, index 1 to the
        // second, and so on, each as the Long from statusAdapter.
        statuses.forEachIndexed { index, status ->
          bindLong(index, billEntityAdapter.statusAdapter.encode(status))
        }
      }
    }

    /**
     * Identifies the status query in logs by file and label.
     */
    override fun toString(): String = "BillView.sq:selectBillsWithStatuses"
  }

  /**
   * Keeps the statuses for the unsent query. As in SelectBillsWithStatusesQuery, their count
   * shapes the SQL on each run.
   */
  private inner class SelectUnsentBillsQuery<out T : Any>(
    public val statuses: Collection<BillEntityStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to the same five tables. Marking a bill sent, if notified on one of them, lets
     * observers see it drop out of the results.
     */
    override fun addListener(listener: Listener) {
      // The names match those of every other query in this class, so they all refresh together.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Removes the listener from the five keys used in addListener.
     */
    override fun removeListener(listener: Listener) {
      // This list is kept identical to the add list so that no registration leaks.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Rebuilds the SQL per run with a null identifier, because the IN list length varies with the
     * collection.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds one placeholder per status. For two statuses the list holds two placeholders.
      val statusesIndexes = createArguments(count = statuses.size)
      // The sent_to_portal_at_utc IS NULL test has no placeholder, so the parameter count stays at
      // statuses.size.
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE status IN $statusesIndexes AND sent_to_portal_at_utc IS NULL
          """.trimMargin(), mapper, statuses.size) {
        // Binds each encoded status at its iteration index, so placeholder order follows the
        // collection's iteration order.
        statuses.forEachIndexed { index, status ->
          bindLong(index, billEntityAdapter.statusAdapter.encode(status))
        }
      }
    }

    /**
     * Labels the unsent query for logs.
     */
    override fun toString(): String = "BillView.sq:selectUnsentBills"
  }

  /**
   * Keeps the types, status and paging values. types sets the length of the IN list, and the other
   * three are bound after it.
   */
  private inner class SelectDepositsAndWithdrawalsDescQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: BillEntityStatus,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to the five shared tables, so a new deposit or withdrawal notified on billEntity
     * can refresh the page.
     */
    override fun addListener(listener: Listener) {
      // The listener is registered separately under each of these five names.
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Unsubscribes from the same five names used when the listener was added.
     */
    override fun removeListener(listener: Listener) {
      // Keep this list the same as addListener's, or removal is incomplete.
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * Builds the SQL on every run with a null identifier, because the number of type placeholders
     * varies.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds one placeholder per type. The type values take indexes 0 to types.size - 1, ahead
      // of the three fixed parameters.
      val typesIndexes = createArguments(count = types.size)
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE type IN $typesIndexes AND status = ?
          |ORDER BY processed_at_utc DESC
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper, 3 + types.size) {
        // Types are encoded to Longs by typeAdapter, matching position 5, which is decoded from
        // a Long.
        types.forEachIndexed { index, type_ ->
          bindLong(index, billEntityAdapter.typeAdapter.encode(type_))
        }
        // status follows the types directly. With two types it binds at index 2, matching the
        // status = ? placeholder.
        bindLong(types.size + 0, billEntityAdapter.statusAdapter.encode(status))
        // limit takes the next index. With two types that is index 3, the placeholder after LIMIT.
        bindLong(types.size + 1, limit)
        // offset takes the last index. With two types it is index 4, which gives five bindings,
        // equal to 3 + types.size.
        bindLong(types.size + 2, offset)
      }
    }

    /**
     * Identifies the deposits and withdrawals query in logs.
     */
    override fun toString(): String = "BillView.sq:selectDepositsAndWithdrawalsDesc"
  }
}
