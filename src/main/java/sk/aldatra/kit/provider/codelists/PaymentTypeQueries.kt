/*
 * Writes and deletes rows of the paymentTypeEntity table through the SqlDriver, then tells
 * SQLDelight listeners which tables changed so that live Query objects run again. Each method runs
 * one statement under a fixed integer identifier and passes that same identifier to notifyQueries.
 * Document type values go through the adapter given at construction before they are bound.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PaymentTypeQueries(
  driver: SqlDriver,
  private val paymentTypeEntityAdapter: PaymentTypeEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplacePaymentType(paymentTypeEntity: PaymentTypeEntity) {
    // With INSERT OR REPLACE, a row that clashes on a unique constraint is removed before the new
    // one is inserted, so the call acts as an upsert.
    driver.execute(1_535_820_411, """
        |INSERT OR REPLACE INTO paymentTypeEntity(
        |    id,
        |    name,
        |    cash_return_allowed,
        |    code,
        |    exchange_rate,
        |    non_taxable,
        |    variable_symbol_required,
        |    combined_payments,
        |    document_type
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(0, paymentTypeEntity.id)
          bindString(1, paymentTypeEntity.name)
          bindBoolean(2, paymentTypeEntity.cash_return_allowed)
          bindString(3, paymentTypeEntity.code)
          bindDouble(4, paymentTypeEntity.exchange_rate)
          bindBoolean(5, paymentTypeEntity.non_taxable)
          bindBoolean(6, paymentTypeEntity.variable_symbol_required)
          bindBoolean(7, paymentTypeEntity.combined_payments)
          // A null document_type binds SQL NULL. Any other value is turned into a Long by the
          // adapter's encode.
          bindLong(8, paymentTypeEntity.document_type?.let { paymentTypeEntityAdapter.document_typeAdapter.encode(it) })
        }
    notifyQueries(1_535_820_411) { emit ->
      emit("paymentTypeEntity")
    }
  }

  public fun deletePaymentType(id: Long) {
    driver.execute(-480_336_254, """
        |DELETE FROM paymentTypeEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    // Listeners on the three other tables are told as well, so queries over them run again after
    // this delete.
    notifyQueries(-480_336_254) { emit ->
      emit("billPaymentEntity")
      emit("drawerTimelineItemEntity")
      emit("paymentTypeEntity")
      emit("subPaymentTypeEntity")
    }
  }

  public fun deleteAllPaymentTypes() {
    // This statement binds zero parameters and removes every row of the table.
    driver.execute(1_737_159_030, """DELETE FROM paymentTypeEntity""", 0)
    notifyQueries(1_737_159_030) { emit ->
      emit("billPaymentEntity")
      emit("drawerTimelineItemEntity")
      emit("paymentTypeEntity")
      emit("subPaymentTypeEntity")
    }
  }
}
