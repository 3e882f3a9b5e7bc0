/*
 * Declares inserts, deletes and reads of bill payments by payment, bill or closure Id.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

interface BillPaymentRepository {

    suspend fun insert(billPayment: BillPayment)

    suspend fun delete(id: BillPayment.Id)

    suspend fun deleteByBillId(id: Bill.Id)

    /**
     * Suspends and also returns a Flow, so getting the Flow needs a coroutine before it is
     * collected.
     */
    suspend fun getBillPayments(billId: Bill.Id): Flow<List<BillPayment>>

    suspend fun getBillPaymentsByClosure(closureId: Long): List<BillPayment>
}
