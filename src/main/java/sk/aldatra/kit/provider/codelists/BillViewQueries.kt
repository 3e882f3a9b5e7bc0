package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Read-only queries over billViewEntity. Each returns a Query that re-runs when billEntity,
 * parkedDocumentEntity, tableEntity, tableGroupEntity or billItemEntity changes. The three
 * adapters translate between stored column values and the typed values, and TransacterImpl adds
 * transaction support on the same driver.
 */
public class BillViewQueries internal constructor(
  driver: SqlDriver,
  internal val billEntityAdapter: BillEntity.Adapter,
  internal val parkedDocumentEntityAdapter: ParkedDocumentEntity.Adapter,
  internal val billItemEntityAdapter: BillItemEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * The mapper takes the 47 columns of billViewEntity by position 0 to 46 from SELECT *. The
   * view's column order must match this list exactly, or values land in the wrong parameters or
   * fail to decode. Positions 0 to 3, 9, 12, 13 and 14 use !! and throw NullPointerException when
   * the row holds NULL there. Every other position passes null through without calling its
   * adapter.
   */
  public fun <T : Any> selectBill(id: Bill.Id, mapper: (
    id: Bill.Id,
    original_created_event_at_utc: Instant,
    status: BillEntityStatus,
    type: BillType,
    parked_document_id: Id<ParkedDocument>?,
    is_employee_tax_free_bonus_applied: Boolean?,
    is_party_statutory: Boolean?,
    closure_id: Long?,
    processed_at_utc: Instant?,
    failure_cause_uuid: Uuid,
    sent_to_portal_at_utc: Instant?,
    deleted_at_utc: Instant?,
    original_created_by_user_id: String,
    created_at_utc: Instant,
    created_by_user_id: String,
    modified_at_utc: Instant?,
    modified_by_user_id: String?,
    id_: Id<ParkedDocument>?,
    category: ParkedCategory?,
    table_id: Id<Table>?,
    user_id: UserId?,
    parked_document_status: ParkedDocumentStatus?,
    sent_to_server_at_utc: Instant?,
    deleted_at_utc_: Instant?,
    parked_document_sync_uuid: Uuid?,
    original_created_at_utc: Instant?,
    original_created_by_device_id: DeviceId?,
    original_created_by_user_id_: UserId?,
    labels: String?,
    customer_id: Id<CustomerEntity>?,
    customer_name: String?,
    modified_at_utc_: Instant?,
    modified_by_user_id_: String?,
    last_parked_at_utc: Instant?,
    id_nullable: Id<BillItem>?,
    external_id: Id<ProductEntity>?,
    parked_document_id_: Id<ParkedDocument>?,
    original_product_id: String?,
    name: String?,
    quantity: Long?,
    price_per_unit: Price?,
    discount: Long?,
    total_price_after_discount: Price?,
    total_price_before_discount: Price?,
    modified_at_utc__nullable: Instant?,
    modified_by_user_id__nullable: String?,
    created_at_utc_: Instant?,
  ) -> T): Query<T> = SelectBillQuery(id) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  /**
   * The BillViewEntity constructor receives the 47 values in mapper order. Each no-mapper overload
   * below relies on that same order.
   */
  public fun selectBill(id: Bill.Id): Query<BillViewEntity> = selectBill(id, ::BillViewEntity)

  /**
   * Only rows with a parked document are returned, the most recently parked first. Rows with a
   * NULL last_parked_at_utc come last. The number -1137996494 keys the cached statement and must
   * not match another statement's identifier. The five table names are the ones whose changes
   * re-run the query.
   */
  public fun <T : Any> selectParkedBills(mapper: (
    id: Bill.Id,
    original_created_event_at_utc: Instant,
    status: BillEntityStatus,
    type: BillType,
    parked_document_id: Id<ParkedDocument>?,
    is_employee_tax_free_bonus_applied: Boolean?,
    is_party_statutory: Boolean?,
    closure_id: Long?,
    processed_at_utc: Instant?,
    failure_cause_uuid: Uuid,
    sent_to_portal_at_utc: Instant?,
    deleted_at_utc: Instant?,
    original_created_by_user_id: String,
    created_at_utc: Instant,
    created_by_user_id: String,
    modified_at_utc: Instant?,
    modified_by_user_id: String?,
    id_: Id<ParkedDocument>?,
    category: ParkedCategory?,
    table_id: Id<Table>?,
    user_id: UserId?,
    parked_document_status: ParkedDocumentStatus?,
    sent_to_server_at_utc: Instant?,
    deleted_at_utc_: Instant?,
    parked_document_sync_uuid: Uuid?,
    original_created_at_utc: Instant?,
    original_created_by_device_id: DeviceId?,
    original_created_by_user_id_: UserId?,
    labels: String?,
    customer_id: Id<CustomerEntity>?,
    customer_name: String?,
    modified_at_utc_: Instant?,
    modified_by_user_id_: String?,
    last_parked_at_utc: Instant?,
    id_nullable: Id<BillItem>?,
    external_id: Id<ProductEntity>?,
    parked_document_id_: Id<ParkedDocument>?,
    original_product_id: String?,
    name: String?,
    quantity: Long?,
    price_per_unit: Price?,
    discount: Long?,
    total_price_after_discount: Price?,
    total_price_before_discount: Price?,
    modified_at_utc__nullable: Instant?,
    modified_by_user_id__nullable: String?,
    created_at_utc_: Instant?,
  ) -> T): Query<T> = Query(-1137996494, arrayOf("billEntity", "parkedDocumentEntity",
      "tableEntity", "tableGroupEntity", "billItemEntity"), driver, "BillView.sq", "selectParkedBills",
      """
      |SELECT * FROM billViewEntity WHERE parked_document_id IS NOT NULL ORDER BY last_parked_at_utc DESC
      """.trimMargin()) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  public fun selectParkedBills(): Query<BillViewEntity> = selectParkedBills(::BillViewEntity)

  /**
   * Returns rows whose status is one of the given values, in no defined order. An empty collection
   * binds no values.
   */
  public fun <T : Any> selectBillsWithStatuses(statuses: Collection<BillEntityStatus>, mapper: (
    id: Bill.Id,
    original_created_event_at_utc: Instant,
    status: BillEntityStatus,
    type: BillType,
    parked_document_id: Id<ParkedDocument>?,
    is_employee_tax_free_bonus_applied: Boolean?,
    is_party_statutory: Boolean?,
    closure_id: Long?,
    processed_at_utc: Instant?,
    failure_cause_uuid: Uuid,
    sent_to_portal_at_utc: Instant?,
    deleted_at_utc: Instant?,
    original_created_by_user_id: String,
    created_at_utc: Instant,
    created_by_user_id: String,
    modified_at_utc: Instant?,
    modified_by_user_id: String?,
    id_: Id<ParkedDocument>?,
    category: ParkedCategory?,
    table_id: Id<Table>?,
    user_id: UserId?,
    parked_document_status: ParkedDocumentStatus?,
    sent_to_server_at_utc: Instant?,
    deleted_at_utc_: Instant?,
    parked_document_sync_uuid: Uuid?,
    original_created_at_utc: Instant?,
    original_created_by_device_id: DeviceId?,
    original_created_by_user_id_: UserId?,
    labels: String?,
    customer_id: Id<CustomerEntity>?,
    customer_name: String?,
    modified_at_utc_: Instant?,
    modified_by_user_id_: String?,
    last_parked_at_utc: Instant?,
    id_nullable: Id<BillItem>?,
    external_id: Id<ProductEntity>?,
    parked_document_id_: Id<ParkedDocument>?,
    original_product_id: String?,
    name: String?,
    quantity: Long?,
    price_per_unit: Price?,
    discount: Long?,
    total_price_after_discount: Price?,
    total_price_before_discount: Price?,
    modified_at_utc__nullable: Instant?,
    modified_by_user_id__nullable: String?,
    created_at_utc_: Instant?,
  ) -> T): Query<T> = SelectBillsWithStatusesQuery(statuses) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  public fun selectBillsWithStatuses(statuses: Collection<BillEntityStatus>):
      Query<BillViewEntity> = selectBillsWithStatuses(statuses,
      ::BillViewEntity)

  /**
   * Selects rows whose created_at_utc lies within since and till, both ends included. The mapper
   * gets the same 47 positions as selectBill.
   */
  public fun <T : Any> selectBillsBetweenDates(
    since: Instant,
    till: Instant,
    mapper: (
      id: Bill.Id,
      original_created_event_at_utc: Instant,
      status: BillEntityStatus,
      type: BillType,
      parked_document_id: Id<ParkedDocument>?,
      is_employee_tax_free_bonus_applied: Boolean?,
      is_party_statutory: Boolean?,
      closure_id: Long?,
      processed_at_utc: Instant?,
      failure_cause_uuid: Uuid,
      sent_to_portal_at_utc: Instant?,
      deleted_at_utc: Instant?,
      original_created_by_user_id: String,
      created_at_utc: Instant,
      created_by_user_id: String,
      modified_at_utc: Instant?,
      modified_by_user_id: String?,
      id_: Id<ParkedDocument>?,
      category: ParkedCategory?,
      table_id: Id<Table>?,
      user_id: UserId?,
      parked_document_status: ParkedDocumentStatus?,
      sent_to_server_at_utc: Instant?,
      deleted_at_utc_: Instant?,
      parked_document_sync_uuid: Uuid?,
      original_created_at_utc: Instant?,
      original_created_by_device_id: DeviceId?,
      original_created_by_user_id_: UserId?,
      labels: String?,
      customer_id: Id<CustomerEntity>?,
      customer_name: String?,
      modified_at_utc_: Instant?,
      modified_by_user_id_: String?,
      last_parked_at_utc: Instant?,
      id_nullable: Id<BillItem>?,
      external_id: Id<ProductEntity>?,
      parked_document_id_: Id<ParkedDocument>?,
      original_product_id: String?,
      name: String?,
      quantity: Long?,
      price_per_unit: Price?,
      discount: Long?,
      total_price_after_discount: Price?,
      total_price_before_discount: Price?,
      modified_at_utc__nullable: Instant?,
      modified_by_user_id__nullable: String?,
      created_at_utc_: Instant?,
    ) -> T
  ): Query<T> = SelectBillsBetweenDatesQuery(since, till) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  public fun selectBillsBetweenDates(since: Instant, till: Instant): Query<BillViewEntity> =
      selectBillsBetweenDates(since, till, ::BillViewEntity)

  /**
   * Like selectBillsWithStatuses, but only rows not yet marked with sent_to_portal_at_utc. The
   * mapper has the same 47 positions as selectBill.
   */
  public fun <T : Any> selectUnsentBills(statuses: Collection<BillEntityStatus>, mapper: (
    id: Bill.Id,
    original_created_event_at_utc: Instant,
    status: BillEntityStatus,
    type: BillType,
    parked_document_id: Id<ParkedDocument>?,
    is_employee_tax_free_bonus_applied: Boolean?,
    is_party_statutory: Boolean?,
    closure_id: Long?,
    processed_at_utc: Instant?,
    failure_cause_uuid: Uuid,
    sent_to_portal_at_utc: Instant?,
    deleted_at_utc: Instant?,
    original_created_by_user_id: String,
    created_at_utc: Instant,
    created_by_user_id: String,
    modified_at_utc: Instant?,
    modified_by_user_id: String?,
    id_: Id<ParkedDocument>?,
    category: ParkedCategory?,
    table_id: Id<Table>?,
    user_id: UserId?,
    parked_document_status: ParkedDocumentStatus?,
    sent_to_server_at_utc: Instant?,
    deleted_at_utc_: Instant?,
    parked_document_sync_uuid: Uuid?,
    original_created_at_utc: Instant?,
    original_created_by_device_id: DeviceId?,
    original_created_by_user_id_: UserId?,
    labels: String?,
    customer_id: Id<CustomerEntity>?,
    customer_name: String?,
    modified_at_utc_: Instant?,
    modified_by_user_id_: String?,
    last_parked_at_utc: Instant?,
    id_nullable: Id<BillItem>?,
    external_id: Id<ProductEntity>?,
    parked_document_id_: Id<ParkedDocument>?,
    original_product_id: String?,
    name: String?,
    quantity: Long?,
    price_per_unit: Price?,
    discount: Long?,
    total_price_after_discount: Price?,
    total_price_before_discount: Price?,
    modified_at_utc__nullable: Instant?,
    modified_by_user_id__nullable: String?,
    created_at_utc_: Instant?,
  ) -> T): Query<T> = SelectUnsentBillsQuery(statuses) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  public fun selectUnsentBills(statuses: Collection<BillEntityStatus>): Query<BillViewEntity> =
      selectUnsentBills(statuses, ::BillViewEntity)

  /**
   * Rows need both a parked document and a NULL sent_to_portal_at_utc. No ORDER BY is given, so
   * callers cannot rely on any order. The number 627946369 keys the cached statement, and the five
   * table names decide which changes re-run the query.
   */
  public fun <T : Any> selectUnsentParkedBills(mapper: (
    id: Bill.Id,
    original_created_event_at_utc: Instant,
    status: BillEntityStatus,
    type: BillType,
    parked_document_id: Id<ParkedDocument>?,
    is_employee_tax_free_bonus_applied: Boolean?,
    is_party_statutory: Boolean?,
    closure_id: Long?,
    processed_at_utc: Instant?,
    failure_cause_uuid: Uuid,
    sent_to_portal_at_utc: Instant?,
    deleted_at_utc: Instant?,
    original_created_by_user_id: String,
    created_at_utc: Instant,
    created_by_user_id: String,
    modified_at_utc: Instant?,
    modified_by_user_id: String?,
    id_: Id<ParkedDocument>?,
    category: ParkedCategory?,
    table_id: Id<Table>?,
    user_id: UserId?,
    parked_document_status: ParkedDocumentStatus?,
    sent_to_server_at_utc: Instant?,
    deleted_at_utc_: Instant?,
    parked_document_sync_uuid: Uuid?,
    original_created_at_utc: Instant?,
    original_created_by_device_id: DeviceId?,
    original_created_by_user_id_: UserId?,
    labels: String?,
    customer_id: Id<CustomerEntity>?,
    customer_name: String?,
    modified_at_utc_: Instant?,
    modified_by_user_id_: String?,
    last_parked_at_utc: Instant?,
    id_nullable: Id<BillItem>?,
    external_id: Id<ProductEntity>?,
    parked_document_id_: Id<ParkedDocument>?,
    original_product_id: String?,
    name: String?,
    quantity: Long?,
    price_per_unit: Price?,
    discount: Long?,
    total_price_after_discount: Price?,
    total_price_before_discount: Price?,
    modified_at_utc__nullable: Instant?,
    modified_by_user_id__nullable: String?,
    created_at_utc_: Instant?,
  ) -> T): Query<T> = Query(627946369, arrayOf("billEntity", "parkedDocumentEntity",
      "tableEntity", "tableGroupEntity", "billItemEntity"), driver, "BillView.sq",
      "selectUnsentParkedBills", """
      |SELECT * FROM billViewEntity
      |WHERE parked_document_id IS NOT NULL AND sent_to_portal_at_utc IS NULL
      """.trimMargin()) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  public fun selectUnsentParkedBills(): Query<BillViewEntity> = selectUnsentParkedBills(
      ::BillViewEntity)

  /**
   * A null closure_id selects rows without a closure, through the IS form. Any other value selects
   * rows of that closure. Only rows with exactly the given status are returned, ordered by
   * processed_at_utc ascending.
   */
  public fun <T : Any> selectBillsForClosureDataAsc(
    closure_id: Long?,
    status: BillEntityStatus,
    mapper: (
      id: Bill.Id,
      original_created_event_at_utc: Instant,
      status: BillEntityStatus,
      type: BillType,
      parked_document_id: Id<ParkedDocument>?,
      is_employee_tax_free_bonus_applied: Boolean?,
      is_party_statutory: Boolean?,
      closure_id: Long?,
      processed_at_utc: Instant?,
      failure_cause_uuid: Uuid,
      sent_to_portal_at_utc: Instant?,
      deleted_at_utc: Instant?,
      original_created_by_user_id: String,
      created_at_utc: Instant,
      created_by_user_id: String,
      modified_at_utc: Instant?,
      modified_by_user_id: String?,
      id_: Id<ParkedDocument>?,
      category: ParkedCategory?,
      table_id: Id<Table>?,
      user_id: UserId?,
      parked_document_status: ParkedDocumentStatus?,
      sent_to_server_at_utc: Instant?,
      deleted_at_utc_: Instant?,
      parked_document_sync_uuid: Uuid?,
      original_created_at_utc: Instant?,
      original_created_by_device_id: DeviceId?,
      original_created_by_user_id_: UserId?,
      labels: String?,
      customer_id: Id<CustomerEntity>?,
      customer_name: String?,
      modified_at_utc_: Instant?,
      modified_by_user_id_: String?,
      last_parked_at_utc: Instant?,
      id_nullable: Id<BillItem>?,
      external_id: Id<ProductEntity>?,
      parked_document_id_: Id<ParkedDocument>?,
      original_product_id: String?,
      name: String?,
      quantity: Long?,
      price_per_unit: Price?,
      discount: Long?,
      total_price_after_discount: Price?,
      total_price_before_discount: Price?,
      modified_at_utc__nullable: Instant?,
      modified_by_user_id__nullable: String?,
      created_at_utc_: Instant?,
    ) -> T,
  ): Query<T> = SelectBillsForClosureDataAscQuery(closure_id, status) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  /**
   * Passing null for closure_id returns rows with no closure, not an empty result.
   */
  public fun selectBillsForClosureDataAsc(closure_id: Long?, status: BillEntityStatus):
      Query<BillViewEntity> = selectBillsForClosureDataAsc(closure_id, status,
      ::BillViewEntity)

  /**
   * Returns one page of rows whose type is in types and whose status equals status, newest
   * processed_at_utc first. limit and offset are passed to SQLite unchanged.
   */
  public fun <T : Any> selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
    mapper: (
      id: Bill.Id,
      original_created_event_at_utc: Instant,
      status: BillEntityStatus,
      type: BillType,
      parked_document_id: Id<ParkedDocument>?,
      is_employee_tax_free_bonus_applied: Boolean?,
      is_party_statutory: Boolean?,
      closure_id: Long?,
      processed_at_utc: Instant?,
      failure_cause_uuid: Uuid,
      sent_to_portal_at_utc: Instant?,
      deleted_at_utc: Instant?,
      original_created_by_user_id: String,
      created_at_utc: Instant,
      created_by_user_id: String,
      modified_at_utc: Instant?,
      modified_by_user_id: String?,
      id_: Id<ParkedDocument>?,
      category: ParkedCategory?,
      table_id: Id<Table>?,
      user_id: UserId?,
      parked_document_status: ParkedDocumentStatus?,
      sent_to_server_at_utc: Instant?,
      deleted_at_utc_: Instant?,
      parked_document_sync_uuid: Uuid?,
      original_created_at_utc: Instant?,
      original_created_by_device_id: DeviceId?,
      original_created_by_user_id_: UserId?,
      labels: String?,
      customer_id: Id<CustomerEntity>?,
      customer_name: String?,
      modified_at_utc_: Instant?,
      modified_by_user_id_: String?,
      last_parked_at_utc: Instant?,
      id_nullable: Id<BillItem>?,
      external_id: Id<ProductEntity>?,
      parked_document_id_: Id<ParkedDocument>?,
      original_product_id: String?,
      name: String?,
      quantity: Long?,
      price_per_unit: Price?,
      discount: Long?,
      total_price_after_discount: Price?,
      total_price_before_discount: Price?,
      modified_at_utc__nullable: Instant?,
      modified_by_user_id__nullable: String?,
      created_at_utc_: Instant?,
    ) -> T,
  ): Query<T> = SelectDepositsAndWithdrawalsDescQuery(types, status, limit, offset) { cursor ->
    mapper(
      billEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billEntityAdapter.original_created_event_at_utcAdapter.decode(cursor.getString(1)!!),
      billEntityAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      billEntityAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { billEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8)?.let { billEntityAdapter.processed_at_utcAdapter.decode(it) },
      billEntityAdapter.failure_cause_uuidAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)?.let { billEntityAdapter.sent_to_portal_at_utcAdapter.decode(it) },
      cursor.getString(11)?.let { billEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(12)!!,
      billEntityAdapter.created_at_utcAdapter.decode(cursor.getString(13)!!),
      cursor.getString(14)!!,
      cursor.getString(15)?.let { billEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(16),
      cursor.getString(17)?.let { parkedDocumentEntityAdapter.idAdapter.decode(it) },
      cursor.getString(18)?.let { parkedDocumentEntityAdapter.categoryAdapter.decode(it) },
      cursor.getString(19)?.let { parkedDocumentEntityAdapter.table_idAdapter.decode(it) },
      cursor.getString(20)?.let { parkedDocumentEntityAdapter.user_idAdapter.decode(it) },
      cursor.getString(21)?.let { parkedDocumentEntityAdapter.statusAdapter.decode(it) },
      cursor.getString(22)?.let { parkedDocumentEntityAdapter.sent_to_server_at_utcAdapter.decode(it) },
      cursor.getString(23)?.let { parkedDocumentEntityAdapter.deleted_at_utcAdapter.decode(it) },
      cursor.getString(24)?.let { parkedDocumentEntityAdapter.sync_uuidAdapter.decode(it) },
      cursor.getString(25)?.let { parkedDocumentEntityAdapter.created_at_utcAdapter.decode(it) },
      cursor.getString(26)?.let { parkedDocumentEntityAdapter.created_by_device_idAdapter.decode(it) },
      cursor.getString(27)?.let { parkedDocumentEntityAdapter.created_by_user_idAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29)?.let { parkedDocumentEntityAdapter.customer_idAdapter.decode(it) },
      cursor.getString(30),
      cursor.getString(31)?.let { parkedDocumentEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { parkedDocumentEntityAdapter.last_parked_at_utcAdapter.decode(it) },
      cursor.getString(34)?.let { billItemEntityAdapter.idAdapter.decode(it) },
      cursor.getString(35)?.let { billItemEntityAdapter.external_idAdapter.decode(it) },
      cursor.getString(36)?.let { billItemEntityAdapter.parked_document_idAdapter.decode(it) },
      cursor.getString(37),
      cursor.getString(38),
      cursor.getLong(39),
      cursor.getLong(40)?.let { billItemEntityAdapter.price_per_unitAdapter.decode(it) },
      cursor.getLong(41),
      cursor.getLong(42)?.let { billItemEntityAdapter.total_price_after_discountAdapter.decode(it) },
      cursor.getLong(43)?.let { billItemEntityAdapter.total_price_before_discountAdapter.decode(it) },
      cursor.getString(44)?.let { billItemEntityAdapter.modified_at_utcAdapter.decode(it) },
      cursor.getString(45),
      cursor.getString(46)?.let { billItemEntityAdapter.created_at_utcAdapter.decode(it) }
    )
  }

  /**
   * Pages follow processed_at_utc DESC. Asking for the next page means raising offset by limit,
   * for example offset 40 after two pages of 20.
   */
  public fun selectDepositsAndWithdrawalsDesc(
    types: Collection<BillType>,
    status: BillEntityStatus,
    limit: Long,
    offset: Long,
  ): Query<BillViewEntity> = selectDepositsAndWithdrawalsDesc(types, status, limit, offset,
      ::BillViewEntity)

  /**
   * An inner class, so execute can reach the outer driver and billEntityAdapter. The id is kept so
   * each execute binds the same value again.
   */
  private inner class SelectBillQuery<out T : Any>(
    public val id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // The listener is attached to all five tables, so a change to any of them makes observers run
    // the query again. A table dropped from this list stops those changes from reaching observers.
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    // This list must stay identical to the one in addListener. Otherwise a listener stays
    // registered on a table it was never removed from.
    override fun removeListener(listener: Listener) {
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    // The text never varies here, so the fixed identifier 1967018616 keys the cached prepared
    // statement. The identifier must differ from those of the other statements.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1967018616, """SELECT * FROM billViewEntity WHERE id = ?""", mapper, 1)
        {
      // The id is encoded with the same adapter that decodes position 0, so the comparison runs
      // against the stored form of the column.
      bindString(0, billEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "BillView.sq:selectBill"
  }

  /**
   * since and till are kept as properties and re-encoded on every execute, so a re-run after a
   * table change uses the same range.
   */
  private inner class SelectBillsBetweenDatesQuery<out T : Any>(
    public val since: Instant,
    public val till: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * BETWEEN includes both ends, so a row exactly at since or till is returned. If since is later
     * than till, no rows match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2141937672,
        """
        |SELECT * FROM billViewEntity
        |WHERE created_at_utc BETWEEN ? AND ?
        """.trimMargin(), mapper, 2) {
      // Both bounds go through created_at_utcAdapter, the adapter that decodes position 13. The
      // comparison runs on the encoded text, so the range follows time order only as far as the
      // encoded form sorts like the instants.
      bindString(0, billEntityAdapter.created_at_utcAdapter.encode(since))
      // till binds to the second placeholder, the upper end of BETWEEN. Swapping the two bounds
      // turns most ranges empty.
      bindString(1, billEntityAdapter.created_at_utcAdapter.encode(till))
    }

    override fun toString(): String = "BillView.sq:selectBillsBetweenDates"
  }

  /**
   * Rows come back oldest processed_at_utc first, and rows with a NULL processed time come ahead
   * of all others. Both the IS and the = form keep the same two placeholders in the same order.
   */
  private inner class SelectBillsForClosureDataAscQuery<out T : Any>(
    public val closure_id: Long?,
    public val status: BillEntityStatus,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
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
      // A null closure_id binds SQL NULL, which only the IS form chosen above can match. The
      // status is bound at index 1 in both forms, so the parameter count stays 2.
      bindLong(0, closure_id)
      // The status is encoded to a Long, the same form position 2 is decoded from.
      bindLong(1, billEntityAdapter.statusAdapter.encode(status))
    }

    override fun toString(): String = "BillView.sq:selectBillsForClosureDataAsc"
  }

  /**
   * The SQL is built inside execute because the number of placeholders depends on statuses.size.
   */
  private inner class SelectBillsWithStatusesQuery<out T : Any>(
    public val statuses: Collection<BillEntityStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // With an empty collection no value is bound. Duplicate statuses are each bound to their own
      // placeholder and match the same rows as a single entry.
      val statusesIndexes = createArguments(count = statuses.size)
      // The statement text depends on statuses.size, so no fixed identifier is passed and the
      // statement is rebuilt on each run. There is no ORDER BY, so rows come back in whatever
      // order SQLite yields them.
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE status IN $statusesIndexes
          """.trimMargin(), mapper, statuses.size) {
        // The forEachIndexed index is the placeholder position. Values bind in the collection's
        // iteration order, one per "?" in the IN list, and none follow it.
        statuses.forEachIndexed { index, status ->
          bindLong(index, billEntityAdapter.statusAdapter.encode(status))
        }
      }
    }

    override fun toString(): String = "BillView.sq:selectBillsWithStatuses"
  }

  private inner class SelectUnsentBillsQuery<out T : Any>(
    public val statuses: Collection<BillEntityStatus>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // An empty collection binds nothing. Duplicates each take their own placeholder and match
      // the same rows as a single entry.
      val statusesIndexes = createArguments(count = statuses.size)
      // The same status filter as selectBillsWithStatuses, further limited to rows whose
      // sent_to_portal_at_utc is NULL. The identifier is null because the text varies with
      // statuses.size, and no ORDER BY is given.
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE status IN $statusesIndexes AND sent_to_portal_at_utc IS NULL
          """.trimMargin(), mapper, statuses.size) {
        // Each index equals the placeholder position, so the status values fill the IN list in
        // iteration order. The IS NULL test takes no parameter.
        statuses.forEachIndexed { index, status ->
          bindLong(index, billEntityAdapter.statusAdapter.encode(status))
        }
      }
    }

    override fun toString(): String = "BillView.sq:selectUnsentBills"
  }

  /**
   * All four arguments are fixed for this instance. A new page needs a new Query with a different
   * offset.
   */
  private inner class SelectDepositsAndWithdrawalsDescQuery<out T : Any>(
    public val types: Collection<BillType>,
    public val status: BillEntityStatus,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Same five tables as the other queries, so inserting a matching row re-runs the page query
     * and can shift its contents.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billEntity", "parkedDocumentEntity", "tableEntity", "tableGroupEntity",
          "billItemEntity", listener = listener)
    }

    /**
     * processed_at_utc DESC puts rows whose processed time is NULL at the end, because SQLite
     * sorts NULL below every other value.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields one placeholder per element inside parentheses. With three types
      // the clause has three "?" in its IN list.
      val typesIndexes = createArguments(count = types.size)
      // The SQL text changes with the number of types, so null is passed instead of a fixed
      // statement identifier, and the prepared statement is not cached under one key. The declared
      // parameter count must cover every placeholder: one per type, plus status, limit and offset.
      return driver.executeQuery(null,
          """
          |SELECT * FROM billViewEntity
          |WHERE type IN $typesIndexes AND status = ?
          |ORDER BY processed_at_utc DESC
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper, 3 + types.size) {
        // Types are encoded to Strings by typeAdapter, matching position 3, which is decoded from
        // a String.
        types.forEachIndexed { index, type_ ->
          bindString(index, billEntityAdapter.typeAdapter.encode(type_))
        }
        // The IN list fills placeholders 0 through types.size - 1, so the scalar values start
        // right after it. With two types, positions 0 and 1 hold the types, 2 the status, 3 the
        // limit and 4 the offset, which matches the declared count of 3 + 2 = 5.
        bindLong(types.size + 0, billEntityAdapter.statusAdapter.encode(status))
        // A negative limit makes SQLite return every remaining row. The offset counts rows skipped
        // after the processed_at_utc DESC ordering. Rows added or changed between two page reads
        // therefore shift the later pages.
        bindLong(types.size + 1, limit)
        bindLong(types.size + 2, offset)
      }
    }

    override fun toString(): String = "BillView.sq:selectDepositsAndWithdrawalsDesc"
  }
}
