/*
 * Holds one flat bill-payment row with typed bill and payment ids; as a data class, equality,
 * hashing and copy cover all twelve fields.
 */
package sk.aldatra.kit.provider.codelists

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

data class SelectBillPayments(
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
