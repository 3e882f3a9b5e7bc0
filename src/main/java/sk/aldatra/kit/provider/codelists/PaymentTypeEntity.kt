/*
 * Holds one payment type row as an immutable value. Its Adapter converts document_type between Int
 * in Kotlin and Long in the database column.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

public data class PaymentTypeEntity(
  public val id: Long,
  public val name: String?,
  public val cash_return_allowed: Boolean,
  public val code: String?,
  public val exchange_rate: Double,
  public val non_taxable: Boolean,
  public val variable_symbol_required: Boolean,
  public val combined_payments: Boolean,
  public val document_type: Int?,
) {
  public class Adapter(
    public val document_typeAdapter: ColumnAdapter<Int, Long>,
  )
}
