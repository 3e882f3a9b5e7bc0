/*
 * Gives access to bill payments stored in the bills local data source. Payments of a single bill
 * come back as a flow that is remapped on each emission, while payments of a closure are read once
 * as a list. Deletion works either by payment id or by bill id.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository

class BillPaymentRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource
) : BillPaymentRepository {

    /**
     * Only the payment type id is passed on through toBillPaymentEntity. The other PaymentTypeInfo
     * fields are not written.
     */
    override suspend fun insert(billPayment: BillPayment) {
        billsLocalDataSource.insertBillPayment(
            billPaymentEntity = billPayment.toBillPaymentEntity()
        )
    }

    /**
     * The map here is the flow operator, so each list the source emits is converted as a whole.
     */
    override suspend fun getBillPayments(billId: Bill.Id): Flow<List<BillPayment>> {
        return billsLocalDataSource.selectBillPayments(billId)
            .map { billPayments -> billPayments.toBillPayments() }
    }

    /**
     * The source returns a plain list, so this map converts every row at once.
     */
    override suspend fun getBillPaymentsByClosure(closureId: Long): List<BillPayment> {
        return billsLocalDataSource.selectBillPaymentsByClosure(closureId)
            .map { billPayments -> billPayments.toBillPayment() }
    }

    override suspend fun delete(id: BillPayment.Id) {
        billsLocalDataSource.deleteBillPayment(
            id = id
        )
    }

    /**
     * Removes every payment of the given bill, not a single one.
     */
    override suspend fun deleteByBillId(id: Bill.Id) {
        billsLocalDataSource.deleteBillPayments(
            billId = id
        )
    }
}
