package sk.aldatra.kit.provider.bills.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType

/**
 * Manager for the single selected bill at a specific time.
 */
interface BillManager {

    /**
     * The current bill id. Can be altered with plain old setter.
     */
    var billId: Bill.Id?

    /**
     * A Flow providing current bill.
     */
    val bill: Flow<Bill?>

    /**
     * A Flow providing bill's id as a reactive stream of data.
     */
    val billIdFlow: Flow<Bill.Id?>

    /**
     * A Flow providing bill's items as a reactive stream of data.
     */
    val items: Flow<List<BillItem>>

    /**
     * A Flow providing bill's payments as a reactive stream of data.
     */
    val payments: Flow<List<BillPayment>>

    /**
     * A Flow providing bill's total amount as a reactive stream of data.
     */
    val totalAmount: Flow<Double>

    /**
     * Creates a new bill.
     */
    suspend fun createNewBill(userId: Long, billType: BillType)

    /**
     * Creates a new bill note item.
     */
    suspend fun addBillNote(description: String)

    /**
     * Updates [billItem].
     */
    suspend fun updateBillItem(billItem: BillItem)

    /**
     * Removes one payment, identified by its string id, from the bill currently selected by
     * [billId].
     */
    suspend fun removeBillPayment(billPaymentId: BillPayment.Id)

    /**
     * Removes all [payments] of the bill currently selected by [billId].
     */
    suspend fun removeAllPayments()

    /**
     * Removes all [items] of the bill currently selected by [billId]. Use [removeFullBill] to drop
     * the bill itself.
     */
    suspend fun removeAllItems()

    /**
     * Removes currently set bill and all its nested [items] and [payments].
     */
    suspend fun removeFullBill()
}
