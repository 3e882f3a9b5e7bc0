/*
 * Keeps one current bill id and turns it into live streams of that bill, its items, its payments
 * and its discounted total, all read from the repositories. Setting the id pushes it into a state
 * flow. Each derived stream uses transformLatest, so a new id cancels the previous repository
 * stream and starts one for the new bill, while a null id yields null or an empty list. Writes act
 * on the current id, and removing the full bill clears it.
 */
package sk.aldatra.kit.provider.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import sk.aldatra.kit.provider.bills.domain.BillManager
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

class BillManagerImpl(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val billPaymentRepository: BillPaymentRepository,
    private val deleteBillUseCase: DeleteBillUseCase
) : BillManager {

    /**
     * A StateFlow skips a value equal to the current one, so setting the same id again does not
     * restart the derived streams.
     */
    private val billIdStateFlow = MutableStateFlow<Bill.Id?>(null)

    override val billIdFlow: Flow<Bill.Id?> = billIdStateFlow

    /**
     * If the id changes, the stream for the old bill is cancelled and nothing more from it is
     * emitted.
     */
    override val bill: Flow<Bill?> = billIdStateFlow.transformLatest { id ->
        emitAll(executeOrNullFlow(id, billRepository::getBillById))
    }

    override val items: Flow<List<BillItem>> = billIdStateFlow.transformLatest { id ->
        emitAll(executeOrEmptyListFlow(id, billItemRepository::getBillItems))
    }

    override val payments: Flow<List<BillPayment>> = billIdStateFlow.transformLatest { id ->
        emitAll(executeOrEmptyListFlow(id) { billPaymentRepository.getBillPayments(it) })
    }

    /**
     * A null id or a missing bill gives 0.0.
     */
    override val totalAmount: Flow<Double> = bill.map { it?.totalSumIncDisc ?: 0.0 }

    override var billId: Bill.Id?
        get() = billIdStateFlow.value
        set(value) {
            billIdStateFlow.value = value
        }

    /**
     * The block runs only for a non-null element; null gives a flow that emits one null.
     */
    private inline fun <T, E : Any> executeOrNullFlow(
        element: E?,
        block: (E) -> Flow<T?>
    ): Flow<T?> {
        return if (element == null) flowOf(null) else block(element)
    }

    private inline fun <T, E : Any> executeOrEmptyListFlow(
        element: E?,
        block: (E) -> Flow<List<T>>
    ): Flow<List<T>> {
        return if (element == null) flowOf(emptyList()) else block(element)
    }

    override suspend fun createNewBill(userId: Long, billType: BillType) {
        // The new bill becomes current, so every derived stream switches to it.
        billId = billRepository.createEmptyBill(
            userId = userId,
            billType = billType
        )
    }

    override suspend fun addBillNote(description: String) {
        billRepository.addBillNote(
            billId = requireNotNull(billId),
            note = description
        )
    }

    override suspend fun updateBillItem(billItem: BillItem) {
        billItemRepository.update(billItem)
    }

    override suspend fun removeFullBill() {
        // Does nothing without a current bill, and the id is cleared only after deletion returns.
        billId?.let {
            deleteBillUseCase.invoke(it)
            billId = null
        }
    }

    override suspend fun removeBillPayment(billPaymentId: BillPayment.Id) {
        // Works by payment id alone, not limited to the current bill.
        billPaymentRepository.delete(billPaymentId)
    }

    override suspend fun removeAllPayments() {
        // Does nothing when no bill is selected.
        billId?.let { billPaymentRepository.deleteByBillId(it) }
    }

    override suspend fun removeAllItems() {
        billId?.let { billItemRepository.deleteAllBillItems(it) }
    }
}
