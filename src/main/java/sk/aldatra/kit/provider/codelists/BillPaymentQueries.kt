/*
 * Reads and writes bill payment rows through an SqlDriver. The two SELECT statements join each
 * payment to its payment type and are returned as lazy Query objects; each cursor row goes through
 * the adapters into either a caller's mapper or a row class. The insert and the two deletes run at
 * once and then call notifyQueries with the table names they touch, so live queries listening on
 * those tables re-run. The same adapters both encode bound values and decode read columns, so each
 * must decode exactly what it encodes.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

class BillPaymentQueries(
    driver: SqlDriver,
    internal val billPaymentEntityAdapter: BillPaymentEntity.Adapter,
    internal val billEntityAdapter: BillEntity.Adapter,
    internal val paymentTypeEntityAdapter: PaymentTypeEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * The mapper gets twelve columns in SELECT order: the six billPaymentEntity columns from
   * billPaymentEntity.*, then six paymentTypeEntity columns, so index 6 is the payment type's id,
   * passed as id_. Every column except name (7) and document_type (11) is read with !!, so a NULL
   * in any other column throws NullPointerException while mapping.
   */
  fun <T: Any> selectBillPayments(id: Bill.Id, mapper: (
    id: BillPayment.Id,
    bill_id: Bill.Id,
    payment_type_id: Long,
    pc_value: Double,
    quantity: Int,
    uuid: String,
    id_: Long,
    name: String?,
    cash_return_allowed: Boolean,
    non_taxable: Boolean,
    combined_payments: Boolean,
    document_type: Int?,
  ) -> T): Query<T> = SelectBillPaymentsQuery(id) { cursor ->
    mapper(
      billPaymentEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billPaymentEntityAdapter.bill_idAdapter.decode(cursor.getString(1)!!),
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      billPaymentEntityAdapter.quantityAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7),
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!,
      cursor.getBoolean(10)!!,
      cursor.getLong(11)?.let { paymentTypeEntityAdapter.document_typeAdapter.decode(it) }
    )
  }

  /**
   * The lambda parameters are named id_ and id__ because the enclosing function already uses id
   * for the bill id.
   */
  fun selectBillPayments(id: Bill.Id): Query<SelectBillPayments> = selectBillPayments(id) { id_,
      bill_id, payment_type_id, pc_value, quantity, uuid, id__, name, cash_return_allowed,
      non_taxable, combined_payments, document_type ->
    SelectBillPayments(
      id_,
      bill_id,
      payment_type_id,
      pc_value,
      quantity,
      uuid,
      id__,
      name,
      cash_return_allowed,
      non_taxable,
      combined_payments,
      document_type
    )
  }

  /**
   * The column layout and null handling are the same as in selectBillPayments; only the row filter
   * differs.
   */
  fun <T: Any> selectBillPaymentsByClosure(
    status: BillEntityStatus,
    closure_id: Long?,
    mapper: (
      id: BillPayment.Id,
      bill_id: Bill.Id,
      payment_type_id: Long,
      pc_value: Double,
      quantity: Int,
      uuid: String,
      id_: Long,
      name: String?,
      cash_return_allowed: Boolean,
      non_taxable: Boolean,
      combined_payments: Boolean,
      document_type: Int?,
    ) -> T
  ): Query<T> = SelectBillPaymentsByClosureQuery(status, closure_id) { cursor ->
    mapper(
      billPaymentEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
      billPaymentEntityAdapter.bill_idAdapter.decode(cursor.getString(1)!!),
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      billPaymentEntityAdapter.quantityAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7),
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!,
      cursor.getBoolean(10)!!,
      cursor.getLong(11)?.let { paymentTypeEntityAdapter.document_typeAdapter.decode(it) }
    )
  }

  fun selectBillPaymentsByClosure(status: BillEntityStatus, closure_id: Long?):
      Query<SelectBillPaymentsByClosure> = selectBillPaymentsByClosure(status, closure_id) { id,
      bill_id, payment_type_id, pc_value, quantity, uuid, id_, name, cash_return_allowed,
      non_taxable, combined_payments, document_type ->
    SelectBillPaymentsByClosure(
      id,
      bill_id,
      payment_type_id,
      pc_value,
      quantity,
      uuid,
      id_,
      name,
      cash_return_allowed,
      non_taxable,
      combined_payments,
      document_type
    )
  }

  /**
   * With INSERT OR ABORT, a constraint conflict aborts the statement and execute throws, so
   * notifyQueries below is never reached and no listener fires.
   */
  fun insertBillPayment(billPaymentEntity: BillPaymentEntity) {
    driver.execute(2037800468, """
        |INSERT OR ABORT INTO billPaymentEntity(
        |    id,
        |    bill_id,
        |    payment_type_id,
        |    pc_value,
        |    quantity,
        |    uuid
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // The bind indexes follow the column list above: the ids are stored as adapter-encoded
          // strings and quantity as an encoded long.
          bindString(0, billPaymentEntityAdapter.idAdapter.encode(billPaymentEntity.id))
          bindString(1, billPaymentEntityAdapter.bill_idAdapter.encode(billPaymentEntity.bill_id))
          bindLong(2, billPaymentEntity.payment_type_id)
          bindDouble(3, billPaymentEntity.pc_value)
          bindLong(4, billPaymentEntityAdapter.quantityAdapter.encode(billPaymentEntity.quantity))
          bindString(5, billPaymentEntity.uuid)
        }
    // Only billPaymentEntity is emitted, which is enough to refresh both select queries because
    // both listen on that table.
    notifyQueries(2037800468) { emit ->
      emit("billPaymentEntity")
    }
  }

  fun deleteBillPayment(id: BillPayment.Id) {
    // A missing id deletes nothing, but the notification below still fires.
    driver.execute(-324947998, """DELETE FROM billPaymentEntity WHERE id = ?""", 1) {
          bindString(0, id.let(billPaymentEntityAdapter.idAdapter::encode))
        }
    // Listeners on billPaymentCardInfoEntity are notified as well, so queries over that table
    // refresh after a payment is removed.
    notifyQueries(-324947998) { emit ->
      emit("billPaymentCardInfoEntity")
      emit("billPaymentEntity")
    }
  }

  fun deleteBillPayments(billId: Bill.Id) {
    // Removes every payment of the bill in one statement. With zero matching rows it is a no-op,
    // but listeners are still notified.
    driver.execute(-1483453231, """DELETE FROM billPaymentEntity WHERE bill_id = ?""", 1) {
          bindString(0, billId.let(billPaymentEntityAdapter.bill_idAdapter::encode))
        }
    notifyQueries(-1483453231) { emit ->
      emit("billPaymentCardInfoEntity")
      emit("billPaymentEntity")
    }
  }

  /**
   * Holds the bill id so that re-execution after a table change reuses the same filter.
   */
  private inner class SelectBillPaymentsQuery<out T : Any>(
    public val id: Bill.Id,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The query registers on both joined tables, so a change to a payment type's name or flags
     * also refreshes the results.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("billPaymentEntity", "paymentTypeEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billPaymentEntity", "paymentTypeEntity", listener = listener)
    }

    /**
     * The inner join leaves out any payment whose payment_type_id has no matching
     * paymentTypeEntity row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(638814882,
        """
        |SELECT billPaymentEntity.*, paymentTypeEntity.id, paymentTypeEntity.name, paymentTypeEntity.cash_return_allowed, paymentTypeEntity.non_taxable, paymentTypeEntity.combined_payments, paymentTypeEntity.document_type
        |FROM billPaymentEntity
        |JOIN paymentTypeEntity ON billPaymentEntity.payment_type_id = paymentTypeEntity.id
        |WHERE bill_id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id.let(billPaymentEntityAdapter.bill_idAdapter::encode))
    }

    override fun toString(): String = "BillPayment.sq:selectBillPayments"
  }

  /**
   * Captures status and closure_id for re-execution; billEntity is part of the listened tables
   * because the status filter reads it.
   */
  private inner class SelectBillPaymentsByClosureQuery<out T : Any>(
    public val status: BillEntityStatus,
    public val closure_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("billPaymentEntity", "paymentTypeEntity", "billEntity", listener =
          listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("billPaymentEntity", "paymentTypeEntity", "billEntity", listener =
          listener)
    }

    // A null closure_id needs "IS" in SQL, so the statement text is built per call.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT billPaymentEntity.*, paymentTypeEntity.id, paymentTypeEntity.name, paymentTypeEntity.cash_return_allowed, paymentTypeEntity.non_taxable, paymentTypeEntity.combined_payments, paymentTypeEntity.document_type
        |FROM billPaymentEntity
        |JOIN paymentTypeEntity ON billPaymentEntity.payment_type_id = paymentTypeEntity.id
        |JOIN billEntity ON (billEntity.id = billPaymentEntity.bill_id AND billEntity.status = ?)
        |WHERE closure_id ${ if (closure_id == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 2) {
      // The status is written as the long produced by its adapter and compared with
      // billEntity.status inside the join condition.
      bindLong(0, billEntityAdapter.statusAdapter.encode(status))
      // bindLong with null binds SQL NULL. For closure_id = null the text is "closure_id IS ?",
      // which matches rows with no closure, whereas "= NULL" would match none. For closure_id = 5
      // the text is "closure_id = ?" with 5 bound. Passing null as the identifier stops the driver
      // from caching one prepared statement for two different texts.
      bindLong(1, closure_id)
    }

    override fun toString(): String = "BillPayment.sq:selectBillPaymentsByClosure"
  }
}
