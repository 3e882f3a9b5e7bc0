/*
 * Holds one stored row of a bill payment, linked to its bill through bill_id, plus adapters for
 * the columns stored in a different type.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

data class BillPaymentEntity(
    val id: BillPayment.Id,
    val bill_id: Bill.Id,
    val payment_type_id: Long,
    val pc_value: Double,
    val quantity: Int,
    val uuid: String,
) {
    /**
     * The Int quantity is stored as a long, and both ids are stored as text.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<BillPayment.Id, String>,
        val bill_idAdapter: ColumnAdapter<Bill.Id, String>,
        val quantityAdapter: ColumnAdapter<Int, Long>,
    )
}
