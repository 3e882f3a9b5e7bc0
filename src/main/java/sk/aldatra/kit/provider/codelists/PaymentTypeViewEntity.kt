/*
 * Holds one row read from paymentTypeViewEntity: the payment type's own columns, then three
 * nullable sub_payment columns.
 */
package sk.aldatra.kit.provider.codelists

public data class PaymentTypeViewEntity(
  public val id: Long,
  public val name: String?,
  public val cash_return_allowed: Boolean,
  public val code: String?,
  public val exchange_rate: Double,
  public val non_taxable: Boolean,
  public val variable_symbol_required: Boolean,
  public val combined_payments: Boolean,
  public val document_type: Int?,
  public val sub_payment_id: Long?,
  public val sub_payment_name: String?,
  public val sub_payment_value: Double?,
)
