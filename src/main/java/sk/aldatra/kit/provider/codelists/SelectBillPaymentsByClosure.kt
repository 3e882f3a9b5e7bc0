/*
 * Holds the same twelve fields as SelectBillPayments, but as a separate type, so one cannot be
 * passed where the other is expected without mapping.
 */
package sk.aldatra.kit.provider.codelists

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

data class SelectBillPaymentsByClosure(
    val id: BillPayment.Id,
    val bill_id: Bill.Id,
    val payment_type_id: Long,
    val pc_value: Double,
    val quantity: Int,
    val uuid: String,
    val id_: Long,
    val name: String?,
    val cash_return_allowed: Boolean,
    val non_taxable: Boolean,
    val combined_payments: Boolean,
    val document_type: Int?,
)
