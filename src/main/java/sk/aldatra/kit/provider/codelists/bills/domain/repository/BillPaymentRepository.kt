package sk.aldatra.kit.provider.codelists.bills.domain.repository

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment

interface BillPaymentRepository {

    suspend fun insert(billPayment: BillPayment)

    suspend fun delete(id: String)

    suspend fun deleteByBillId(id: String)

    /**
     * Suspends to obtain a Flow, unlike getBillPaymentsByClosure, which returns a plain list once.
     */
    suspend fun getBillPayments(billId: String): Flow<List<BillPayment>>

    suspend fun getBillPaymentsByClosure(closureId: Long): List<BillPayment>
}
