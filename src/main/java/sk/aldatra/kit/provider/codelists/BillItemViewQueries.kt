/*
 * Reads rows from the billItemViewEntity view through SQLDelight and turns them into typed values.
 * There are three lookups: one item by id, all items of a bill ordered by creation time, and the
 * items of one bill order (or the items with no order). Each lookup comes in two forms. The
 * generic form reads the 48 columns by position, decodes them through the per-table adapters and
 * passes them to a caller-supplied mapper. The convenience form supplies a mapper that builds
 * BillItemViewEntity. Private inner query classes hold the bound parameter, run the SQL on the
 * shared driver and register listeners on six tables, so observers are told to re-run the query
 * when any of those tables changes.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder

/**
 * The six adapters convert between stored column types and domain types, one adapter per entity
 * whose columns appear in the view. The inner query classes reach the driver through the property
 * inherited from TransacterImpl, not through this constructor parameter. Because all three lookups
 * select with SELECT * and read by index, the column order of billItemViewEntity must match the
 * indices 0 to 47 used in the mappers below.
 */
public class BillItemViewQueries(
  driver: SqlDriver,
  private val billItemEntityAdapter: BillItemEntity.Adapter,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
  private val articleTypeEntityAdapter: ArticleTypeEntity.Adapter,
  private val articleEntityAdapter: ArticleEntity.Adapter,
  private val billEntityAdapter: BillEntity.Adapter,
  private val billOrderEntityAdapter: BillOrderEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy Query: the cursor lambda runs once per returned row, and only when the query is
   * executed (for example with executeAsOneOrNull). Columns read with !! are treated as non-null,
   * so a NULL in any of them throws a NullPointerException instead of reaching the mapper.
   * Nullable columns that have an adapter go through ?.let, so decode is called only for non-null
   * values and NULL passes through as null. For example, a NULL in column 12 gives
   * percentualDiscount = null, while a stored integer goes through percentual_discountAdapter.
   * Nullable columns without an adapter (9, 11, 13 and others) pass through raw.
   */
  public fun <T : Any> selectBillItem(id: BillItem.Id, mapper: (
    id: BillItem.Id,
    name: String,
    shortName: String,
    billId: Bill.Id,
    vatGroupIndex: Int,
    measureUnitId: Short,
    position: Long,
    createdAtUtc: Instant,
    quantity: Double,
    isManual: Boolean?,
    unitPrice: Double,
    unitPriceWithVat: Double?,
    percentualDiscount: Int?,
    note: String?,
    description: String?,
    code: String?,
    weight: Double,
    parentId: BillItem.Id?,
    sequenceNo: Long?,
    label: String?,
    baseAmount: Double,
    baseAmountWithVat: Double?,
    billOrderId: BillOrder.Id?,
    billOrderNote: String?,
    decimalPlaces: Int?,
    type: Int?,
    defaultValue: Int?,
    baseType: Int?,
    articleName: String?,
    articleCode: String?,
    vatExempt: Boolean?,
    isService: Boolean?,
    isDiscounted: Boolean?,
    isGift: Boolean?,
    isReturned: Boolean?,
    isDeleted: Boolean?,
    isLocked: Boolean?,
    revision: Long?,
    externalRef: String?,
    textCodeList1Id: Int?,
    articlePrice: Double?,
    vatGroupSecondaryIndex: Int?,
    articleWeight: Double?,
    billPercentualDiscount: Int?,
    shopScopedOrderNumber: Int?,
    billScopedOrderNumber: Int?,
    createdAt: Instant?,
    printStatus: BillOrderPrintStatus?,
  ) -> T): Query<T> = SelectBillItemQuery<T>(id) { cursor ->
    mapper(
      billItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      billItemEntityAdapter.bill_idAdapter.decode(cursor.getString(3)!!),
      billItemEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(4)!!),
      billItemEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billItemEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getDouble(8)!!,
      cursor.getBoolean(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11),
      cursor.getLong(12)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16)!!,
      cursor.getString(17)?.let { billItemEntityAdapter.parent_idAdapter.decode(it) },
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getDouble(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)?.let { billItemEntityAdapter.bill_order_idAdapter.decode(it) },
      cursor.getString(23),
      cursor.getLong(24)?.let { measureUnitEntityAdapter.decimal_placesAdapter.decode(it) },
      cursor.getLong(25)?.let { measureUnitEntityAdapter.typeAdapter.decode(it) },
      cursor.getLong(26)?.let { measureUnitEntityAdapter.default_valueAdapter.decode(it) },
      cursor.getLong(27)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29),
      cursor.getBoolean(30),
      cursor.getBoolean(31),
      cursor.getBoolean(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getBoolean(35),
      cursor.getBoolean(36),
      cursor.getLong(37),
      cursor.getString(38),
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getLong(41)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(42),
      cursor.getLong(43)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(44)?.let { billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(it) },
      cursor.getLong(45)?.let { billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(it) },
      cursor.getString(46)?.let { billOrderEntityAdapter.created_atAdapter.decode(it) },
      cursor.getLong(47)?.let { billOrderEntityAdapter.print_statusAdapter.decode(it) }
    )
  }

  /**
   * Fixes the mapper to BillItemViewEntity. The first lambda parameter is named id_ so it does not
   * shadow the id parameter of this function.
   */
  public fun selectBillItem(id: BillItem.Id): Query<BillItemViewEntity> = selectBillItem(id) {
      // The lambda receives the values strictly by position in the generic mapper's order, and the
      // constructor call passes them on in the same order. Swapping two neighbours of the same
      // type, such as name and short_name or unit_price and weight, still compiles but stores the
      // data in the wrong fields.
      id_, name, short_name, bill_id, vat_group_index, measure_unit_id, position, created_at_utc,
      quantity, is_manual, unit_price, unit_price_with_vat, percentual_discount, note,
      description, code, weight, parent_id, sequence_no, label, base_amount, base_amount_with_vat,
      bill_order_id, bill_order_note, decimal_places, type, default_value, base_type,
      article_name, article_code, vat_exempt, is_service, is_discounted, is_gift, is_returned,
      is_deleted, is_locked, revision, external_ref, text_code_list_1_id, article_price,
      vat_group_secondary_index, article_weight, bill_percentual_discount,
      shop_scoped_order_number, bill_scoped_order_number, created_at, print_status ->
    BillItemViewEntity(
      id_,
      name,
      short_name,
      bill_id,
      vat_group_index,
      measure_unit_id,
      position,
      created_at_utc,
      quantity,
      is_manual,
      unit_price,
      unit_price_with_vat,
      percentual_discount,
      note,
      description,
      code,
      weight,
      parent_id,
      sequence_no,
      label,
      base_amount,
      base_amount_with_vat,
      bill_order_id,
      bill_order_note,
      decimal_places,
      type,
      default_value,
      base_type,
      article_name,
      article_code,
      vat_exempt,
      is_service,
      is_discounted,
      is_gift,
      is_returned,
      is_deleted,
      is_locked,
      revision,
      external_ref,
      text_code_list_1_id,
      article_price,
      vat_group_secondary_index,
      article_weight,
      bill_percentual_discount,
      shop_scoped_order_number,
      bill_scoped_order_number,
      created_at,
      print_status
    )
  }

  /**
   * Decodes rows exactly as selectBillItem does, but matches on bill_id and may return any number
   * of rows, including none when the bill has no items. Rows come back in ascending created_at_utc
   * order from the SQL in SelectBillItemsQuery. A change to either the column list or the decoding
   * here has to be repeated in the other two generic mappers, because the three copies are
   * independent.
   */
  public fun <T : Any> selectBillItems(bill_id: Bill.Id, mapper: (
    id: BillItem.Id,
    name: String,
    shortName: String,
    billId: Bill.Id,
    vatGroupIndex: Int,
    measureUnitId: Short,
    position: Long,
    createdAtUtc: Instant,
    quantity: Double,
    isManual: Boolean?,
    unitPrice: Double,
    unitPriceWithVat: Double?,
    percentualDiscount: Int?,
    note: String?,
    description: String?,
    code: String?,
    weight: Double,
    parentId: BillItem.Id?,
    sequenceNo: Long?,
    label: String?,
    baseAmount: Double,
    baseAmountWithVat: Double?,
    billOrderId: BillOrder.Id?,
    billOrderNote: String?,
    decimalPlaces: Int?,
    type: Int?,
    defaultValue: Int?,
    baseType: Int?,
    articleName: String?,
    articleCode: String?,
    vatExempt: Boolean?,
    isService: Boolean?,
    isDiscounted: Boolean?,
    isGift: Boolean?,
    isReturned: Boolean?,
    isDeleted: Boolean?,
    isLocked: Boolean?,
    revision: Long?,
    externalRef: String?,
    textCodeList1Id: Int?,
    articlePrice: Double?,
    vatGroupSecondaryIndex: Int?,
    articleWeight: Double?,
    billPercentualDiscount: Int?,
    shopScopedOrderNumber: Int?,
    billScopedOrderNumber: Int?,
    createdAt: Instant?,
    printStatus: BillOrderPrintStatus?,
  ) -> T): Query<T> = SelectBillItemsQuery<T>(bill_id) { cursor ->
    mapper(
      billItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      billItemEntityAdapter.bill_idAdapter.decode(cursor.getString(3)!!),
      billItemEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(4)!!),
      billItemEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billItemEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getDouble(8)!!,
      cursor.getBoolean(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11),
      cursor.getLong(12)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16)!!,
      cursor.getString(17)?.let { billItemEntityAdapter.parent_idAdapter.decode(it) },
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getDouble(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)?.let { billItemEntityAdapter.bill_order_idAdapter.decode(it) },
      cursor.getString(23),
      cursor.getLong(24)?.let { measureUnitEntityAdapter.decimal_placesAdapter.decode(it) },
      cursor.getLong(25)?.let { measureUnitEntityAdapter.typeAdapter.decode(it) },
      cursor.getLong(26)?.let { measureUnitEntityAdapter.default_valueAdapter.decode(it) },
      cursor.getLong(27)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29),
      cursor.getBoolean(30),
      cursor.getBoolean(31),
      cursor.getBoolean(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getBoolean(35),
      cursor.getBoolean(36),
      cursor.getLong(37),
      cursor.getString(38),
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getLong(41)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(42),
      cursor.getLong(43)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(44)?.let { billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(it) },
      cursor.getLong(45)?.let { billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(it) },
      cursor.getString(46)?.let { billOrderEntityAdapter.created_atAdapter.decode(it) },
      cursor.getLong(47)?.let { billOrderEntityAdapter.print_statusAdapter.decode(it) }
    )
  }

  /**
   * Convenience form that returns every item of one bill as BillItemViewEntity. An empty bill
   * yields an empty list from executeAsList, not an error.
   */
  public fun selectBillItems(bill_id: Bill.Id): Query<BillItemViewEntity> =
      selectBillItems(bill_id) {
      // The fourth parameter is named bill_id_ to avoid clashing with this function's bill_id
      // parameter. It is the bill_id read back from the row, so it is equal to the argument.
      id, name, short_name, bill_id_, vat_group_index, measure_unit_id, position, created_at_utc,
      quantity, is_manual, unit_price, unit_price_with_vat, percentual_discount, note,
      description, code, weight, parent_id, sequence_no, label, base_amount, base_amount_with_vat,
      bill_order_id, bill_order_note, decimal_places, type, default_value, base_type,
      article_name, article_code, vat_exempt, is_service, is_discounted, is_gift, is_returned,
      is_deleted, is_locked, revision, external_ref, text_code_list_1_id, article_price,
      vat_group_secondary_index, article_weight, bill_percentual_discount,
      shop_scoped_order_number, bill_scoped_order_number, created_at, print_status ->
    BillItemViewEntity(
      id,
      name,
      short_name,
      bill_id_,
      vat_group_index,
      measure_unit_id,
      position,
      created_at_utc,
      quantity,
      is_manual,
      unit_price,
      unit_price_with_vat,
      percentual_discount,
      note,
      description,
      code,
      weight,
      parent_id,
      sequence_no,
      label,
      base_amount,
      base_amount_with_vat,
      bill_order_id,
      bill_order_note,
      decimal_places,
      type,
      default_value,
      base_type,
      article_name,
      article_code,
      vat_exempt,
      is_service,
      is_discounted,
      is_gift,
      is_returned,
      is_deleted,
      is_locked,
      revision,
      external_ref,
      text_code_list_1_id,
      article_price,
      vat_group_secondary_index,
      article_weight,
      bill_percentual_discount,
      shop_scoped_order_number,
      bill_scoped_order_number,
      created_at,
      print_status
    )
  }

  /**
   * Accepts a null bill_order_id. In that case the query selects the items that have no bill order
   * at all; it does not select every item. The SQL text switches between IS and = based on that
   * null, as SelectBillItemsForOrderQuery shows. Decoding is the same 48-column sequence as in the
   * other two generic lookups.
   */
  public fun <T : Any> selectBillItemsForOrder(bill_order_id: BillOrder.Id?, mapper: (
    id: BillItem.Id,
    name: String,
    shortName: String,
    billId: Bill.Id,
    vatGroupIndex: Int,
    measureUnitId: Short,
    position: Long,
    createdAtUtc: Instant,
    quantity: Double,
    isManual: Boolean?,
    unitPrice: Double,
    unitPriceWithVat: Double?,
    percentualDiscount: Int?,
    note: String?,
    description: String?,
    code: String?,
    weight: Double,
    parentId: BillItem.Id?,
    sequenceNo: Long?,
    label: String?,
    baseAmount: Double,
    baseAmountWithVat: Double?,
    billOrderId: BillOrder.Id?,
    billOrderNote: String?,
    decimalPlaces: Int?,
    type: Int?,
    defaultValue: Int?,
    baseType: Int?,
    articleName: String?,
    articleCode: String?,
    vatExempt: Boolean?,
    isService: Boolean?,
    isDiscounted: Boolean?,
    isGift: Boolean?,
    isReturned: Boolean?,
    isDeleted: Boolean?,
    isLocked: Boolean?,
    revision: Long?,
    externalRef: String?,
    textCodeList1Id: Int?,
    articlePrice: Double?,
    vatGroupSecondaryIndex: Int?,
    articleWeight: Double?,
    billPercentualDiscount: Int?,
    shopScopedOrderNumber: Int?,
    billScopedOrderNumber: Int?,
    createdAt: Instant?,
    printStatus: BillOrderPrintStatus?,
  ) -> T): Query<T> = SelectBillItemsForOrderQuery<T>(bill_order_id) { cursor ->
    mapper(
      billItemEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      billItemEntityAdapter.bill_idAdapter.decode(cursor.getString(3)!!),
      billItemEntityAdapter.vat_group_indexAdapter.decode(cursor.getLong(4)!!),
      billItemEntityAdapter.measure_unit_idAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!,
      billItemEntityAdapter.created_at_utcAdapter.decode(cursor.getString(7)!!),
      cursor.getDouble(8)!!,
      cursor.getBoolean(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11),
      cursor.getLong(12)?.let { billItemEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16)!!,
      cursor.getString(17)?.let { billItemEntityAdapter.parent_idAdapter.decode(it) },
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getDouble(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)?.let { billItemEntityAdapter.bill_order_idAdapter.decode(it) },
      cursor.getString(23),
      cursor.getLong(24)?.let { measureUnitEntityAdapter.decimal_placesAdapter.decode(it) },
      cursor.getLong(25)?.let { measureUnitEntityAdapter.typeAdapter.decode(it) },
      cursor.getLong(26)?.let { measureUnitEntityAdapter.default_valueAdapter.decode(it) },
      cursor.getLong(27)?.let { articleTypeEntityAdapter.base_typeAdapter.decode(it) },
      cursor.getString(28),
      cursor.getString(29),
      cursor.getBoolean(30),
      cursor.getBoolean(31),
      cursor.getBoolean(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getBoolean(35),
      cursor.getBoolean(36),
      cursor.getLong(37),
      cursor.getString(38),
      cursor.getLong(39)?.let { articleEntityAdapter.text_code_list_1_idAdapter.decode(it) },
      cursor.getDouble(40),
      cursor.getLong(41)?.let { articleEntityAdapter.vat_group_secondary_indexAdapter.decode(it) },
      cursor.getDouble(42),
      cursor.getLong(43)?.let { billEntityAdapter.percentual_discountAdapter.decode(it) },
      cursor.getLong(44)?.let { billOrderEntityAdapter.shop_scoped_order_numberAdapter.decode(it) },
      cursor.getLong(45)?.let { billOrderEntityAdapter.bill_scoped_order_numberAdapter.decode(it) },
      cursor.getString(46)?.let { billOrderEntityAdapter.created_atAdapter.decode(it) },
      cursor.getLong(47)?.let { billOrderEntityAdapter.print_statusAdapter.decode(it) }
    )
  }

  /**
   * Convenience form for the order lookup. Pass null to list the items that are not attached to
   * any bill order.
   */
  public fun selectBillItemsForOrder(bill_order_id: BillOrder.Id?): Query<BillItemViewEntity> =
      selectBillItemsForOrder(bill_order_id) {
      // bill_order_id_ is the value decoded from column 22. When the argument is non-null, it is
      // equal to the argument, because rows are matched with =.
      id, name, short_name, bill_id, vat_group_index, measure_unit_id, position, created_at_utc,
      quantity, is_manual, unit_price, unit_price_with_vat, percentual_discount, note,
      description, code, weight, parent_id, sequence_no, label, base_amount, base_amount_with_vat,
      bill_order_id_, bill_order_note, decimal_places, type, default_value, base_type,
      article_name, article_code, vat_exempt, is_service, is_discounted, is_gift, is_returned,
      is_deleted, is_locked, revision, external_ref, text_code_list_1_id, article_price,
      vat_group_secondary_index, article_weight, bill_percentual_discount,
      shop_scoped_order_number, bill_scoped_order_number, created_at, print_status ->
    BillItemViewEntity(
      id,
      name,
      short_name,
      bill_id,
      vat_group_index,
      measure_unit_id,
      position,
      created_at_utc,
      quantity,
      is_manual,
      unit_price,
      unit_price_with_vat,
      percentual_discount,
      note,
      description,
      code,
      weight,
      parent_id,
      sequence_no,
      label,
      base_amount,
      base_amount_with_vat,
      bill_order_id_,
      bill_order_note,
      decimal_places,
      type,
      default_value,
      base_type,
      article_name,
      article_code,
      vat_exempt,
      is_service,
      is_discounted,
      is_gift,
      is_returned,
      is_deleted,
      is_locked,
      revision,
      external_ref,
      text_code_list_1_id,
      article_price,
      vat_group_secondary_index,
      article_weight,
      bill_percentual_discount,
      shop_scoped_order_number,
      bill_scoped_order_number,
      created_at,
      print_status
    )
  }

  /**
   * Carries the id to bind and forwards the row mapper to Query, which applies it to the cursor
   * passed in by execute. An instance is created per selectBillItem call, so the id stays fixed
   * for that query's lifetime.
   */
  private inner class SelectBillItemQuery<out T : Any>(
    public val id: BillItem.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers the listener on all six tables whose adapters decode the view's columns. A write
     * to any of them, for example changing an article name, notifies the listener so that a flow
     * or observer re-executes the query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * Must name the same six tables as addListener. A table missing here would leave the listener
     * registered there and keep notifying it after removal.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * The fixed identifier lets the driver cache the prepared statement for this SQL text.
     * trimMargin strips the leading | markers and the indentation. The single ? is matched by
     * parameters = 1 and by the one bind in the lambda.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 906763166,
      sql =
          """
      |SELECT * FROM billItemViewEntity
      |WHERE billItemViewEntity.id = ?
      """.trimMargin(),
      parameters = 1,
      mapper = mapper
    ) {
      // Encodes the id with the same adapter that decodes column 0, so the bound string has the
      // stored representation that the WHERE clause compares against.
      bindString(0, billItemEntityAdapter.idAdapter.encode(id))
    }

    /**
     * Label identifying the source query, for example when the query object is printed or logged.
     */
    override fun toString(): String = "BillItemView.sq:selectBillItem"
  }

  /**
   * Query object for selectBillItems. It holds the bill id to bind and listens on the same tables
   * as the single-item query.
   */
  private inner class SelectBillItemsQuery<out T : Any>(
    public val bill_id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The same six tables as the other queries, because the rows are read from the same view.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * Mirrors addListener table for table, so removal is complete.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * ORDER BY created_at_utc is ascending by default. Items with equal timestamps have no defined
     * order among themselves, so callers that need a stable order cannot rely on their relative
     * position. Like the others, this query uses a fixed identifier because its SQL text never
     * changes.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1955112811,
      sql =
          """
      |SELECT * FROM billItemViewEntity
      |WHERE billItemViewEntity.bill_id = ?
      |ORDER BY billItemViewEntity.created_at_utc
      """.trimMargin(),
      parameters = 1,
      mapper = mapper
    ) {
      // Encodes the bill id with bill_idAdapter, the counterpart of the decode applied to column
      // 3, so the comparison uses the stored form.
      bindString(0, billItemEntityAdapter.bill_idAdapter.encode(bill_id))
    }

    /**
     * Label identifying the source query.
     */
    override fun toString(): String = "BillItemView.sq:selectBillItems"
  }

  /**
   * Holds a nullable order id. Its null-ness decides both the SQL operator and the bound value in
   * execute.
   */
  private inner class SelectBillItemsForOrderQuery<out T : Any>(
    public val bill_order_id: BillOrder.Id?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the same six tables as the other view queries.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * Same table list as addListener, so the listener is fully detached.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("billItemEntity", "measureUnitEntity", "articleTypeEntity",
          "articleEntity", "billEntity", "billOrderEntity", listener = listener)
    }

    /**
     * identifier is null because the SQL text differs between the null and non-null cases, so a
     * single cached statement could not serve both. Example: for null, the WHERE clause becomes
     * bill_order_id IS ? with NULL bound, which matches rows with no order. With = ? and NULL
     * bound, SQL would match no rows at all.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
      |SELECT * FROM billItemViewEntity
      |WHERE billItemViewEntity.bill_order_id ${ if (bill_order_id == null) "IS" else "=" } ?
      """.trimMargin(),
      parameters = 1,
      mapper = mapper
    ) {
      // Binds SQL NULL when bill_order_id is null, which pairs with the IS form above. Otherwise
      // it binds the id encoded by bill_order_idAdapter, the same adapter that decodes column 22.
      bindString(0, bill_order_id?.let { billItemEntityAdapter.bill_order_idAdapter.encode(it) })
    }

    /**
     * Label identifying the source query.
     */
    override fun toString(): String = "BillItemView.sq:selectBillItemsForOrder"
  }
}
