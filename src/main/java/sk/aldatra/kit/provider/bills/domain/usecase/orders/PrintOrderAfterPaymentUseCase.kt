/*
 * Moves a bill's orders from waiting-for-payment to ready-to-print: it reads the bill's items
 * once, collects the orders they point to, keeps those marked PRINT_AFTER_PAYMENT and sets each to
 * PENDING through the orders repository.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.orders

import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository

public class PrintOrderAfterPaymentUseCase(
    private val billItemRepository: BillItemRepository,
    private val ordersRepository: BillOrdersRepository,
) {

    public suspend operator fun invoke(billId: Bill.Id) {
        // Only the first emission is used; a flow that completes without emitting gives an empty
        // list, so nothing is updated.
        val billItems = billItemRepository.getBillItems(billId = billId).firstOrNull().orEmpty()
        // Items with no order are skipped, and distinct drops equal orders so each is updated
        // once.
        val ordersToPrint = billItems.mapNotNull { blBillItemUI ->
            blBillItemUI.billOrder
        }.filter { blBillOrderUI ->
            blBillOrderUI.printStatus == BillOrderPrintStatus.PRINT_AFTER_PAYMENT
        }.distinct()
        for (order in ordersToPrint) {
            ordersRepository.updateOrderPrintStatus(
                billOrderId = order.id, printStatus = BillOrderPrintStatus.PENDING
            )
        }
    }

}
