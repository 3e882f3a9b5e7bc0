/*
 * Reads paymentTypeViewEntity rows as SQLDelight Query objects. The generic paymentTypes passes
 * each cursor row to a caller's lambda, and the no-argument overload supplies a lambda that builds
 * PaymentTypeViewEntity. The Query is keyed to paymentTypeEntity and subPaymentTypeEntity, so
 * notifyQueries on either table, as PaymentTypeQueries does, makes listeners run it again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PaymentTypeViewQueries(
  driver: SqlDriver,
  private val paymentTypeEntityAdapter: PaymentTypeEntity.Adapter,
) : TransacterImpl(driver) {
  public fun <T : Any> paymentTypes(mapper: (
    id: Long,
    name: String?,
    cash_return_allowed: Boolean,
    code: String?,
    exchange_rate: Double,
    non_taxable: Boolean,
    variable_symbol_required: Boolean,
    combined_payments: Boolean,
    document_type: Int?,
    sub_payment_id: Long?,
    sub_payment_name: String?,
    sub_payment_value: Double?,
  ) -> T): Query<T> = Query(-1_337_778_837, arrayOf("paymentTypeEntity", "subPaymentTypeEntity"),
      driver, "PaymentTypeView.sq", "paymentTypes", """SELECT * FROM paymentTypeViewEntity""") {
      // Columns are read by position 0 to 11, so the view's column order must match. The !! marks
      // columns taken as non-null, and a NULL there throws. Column 8 is decoded through the
      // adapter only when it is not null.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getLong(8)?.let { paymentTypeEntityAdapter.document_typeAdapter.decode(it) },
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getDouble(11)
    )
  }

  public fun paymentTypes(): Query<PaymentTypeViewEntity> = paymentTypes { id, name,
      cash_return_allowed, code, exchange_rate, non_taxable, variable_symbol_required,
      combined_payments, document_type, sub_payment_id, sub_payment_name, sub_payment_value ->
    PaymentTypeViewEntity(
      id,
      name,
      cash_return_allowed,
      code,
      exchange_rate,
      non_taxable,
      variable_symbol_required,
      combined_payments,
      document_type,
      sub_payment_id,
      sub_payment_name,
      sub_payment_value
    )
  }
}
