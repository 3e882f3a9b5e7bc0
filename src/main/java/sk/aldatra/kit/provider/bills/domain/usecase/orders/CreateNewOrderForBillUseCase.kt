/*
 * Creates one new order for all items of a bill that have no order yet, covering both current bill
 * items and removed order items. It reads each repository flow once, and stops early if nothing is
 * unassigned. It then derives a bill-scoped number, a shop-scoped number only when printing is
 * required, and a print status from remote settings. All of these go to the orders repository in a
 * single call.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.orders

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CreateNewOrderForBillUseCase(
    private val billItemRepository: BillItemRepository,
    private val billOrdersRepository: BillOrdersRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    private val log by lazy { Logging.invoke("CreateNewOrderForBillUseCase") }

    suspend operator fun invoke(billId: String) {
        val billItemsByIdFlow = billItemRepository.getBillItems(Bill.Id(billId))
        // firstOrNull takes only the current emission, so an empty flow gives an empty list rather
        // than waiting.
        val billItems = billItemsByIdFlow.firstOrNull().orEmpty()

        val billOrderRemovedItemsFlow = billOrdersRepository.getBillOrderRemovedItemsForBill(Bill.Id(billId))
        val removedOrderItems = billOrderRemovedItemsFlow.firstOrNull().orEmpty()

        val billIItemsWithoutOrder = billItems.filter { it.billOrder == null }
        val removedOrderItemsWithoutOrder = removedOrderItems.filter { it.billOrder == null }

        // Nothing is unassigned, so no order is created and no number is taken.
        if (billIItemsWithoutOrder.isEmpty() && removedOrderItemsWithoutOrder.isEmpty()) {
            log { Event.Info.Verbose("Order is not required -> both bill items and removed order items already have assigned order") }
            return
        }

        // Only this exact option turns printing off; a missing setting (null) leaves printing
        // allowed.
        val doNotPrintOrderAtParking = remoteSettingsRepository.orderFlow.firstOrNull() == RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING

        // A bill item needs printing only when printing is enabled and a printer is set, while a
        // removed item needs only a printer.
        val isOrderRequired = billIItemsWithoutOrder.any { it.printOrder.enabled && it.printOrder.printerId != null }
                || removedOrderItemsWithoutOrder.any { it.printerId != null }

        val orderIsRequired = !doNotPrintOrderAtParking && isOrderRequired
        // Orders that are not printed get a null shop-scoped number, so they do not advance the
        // daily sequence.
        val newShopScopedOrderNumber = if (orderIsRequired) createNewShopScopedOrderNumber() else null
        val newBillScopedOrderNumber = createNewBillScopedOrderNumber(
            billItems = billItems,
            removedOrderItems = removedOrderItems,
        )
        val printStatus = when {
            // A missing setting is handled like false, giving PENDING.
            orderIsRequired -> when (remoteSettingsRepository.orderPrintWithoutParkingFlow.firstOrNull()) {
                true -> BillOrderPrintStatus.PRINT_AFTER_PAYMENT
                false -> BillOrderPrintStatus.PENDING
                null -> BillOrderPrintStatus.PENDING
            }
            else -> BillOrderPrintStatus.NOT_REQUIRED
        }
        log { Event.Info.Verbose("Creating new order [newBillScopedOrderNumber=$newBillScopedOrderNumber],  [newShopScopedOrderNumber=$newShopScopedOrderNumber], [printStatus=$printStatus], [billIItemsWithoutOrder=${billIItemsWithoutOrder.size}]") }

        billOrdersRepository.createOrderForBillItems(
            shopScopedOrderNumber = newShopScopedOrderNumber,
            billScopedOrderNumber = newBillScopedOrderNumber,
            printStatus = printStatus,
            billItemIds = billIItemsWithoutOrder.map { it.id },
            removedBillItemIds = removedOrderItemsWithoutOrder.map { it.id },
        )
    }

    /**
     * Bill numbers always follow the highest number already used on the bill.
     */
    private fun createNewBillScopedOrderNumber(
        billItems: List<BillItem>,
        removedOrderItems: List<BillOrderRemovedItem>,
    ): Int {
        // Removed items without an order fall back to their original order's number. For example,
        // assigned numbers 1 and 2 plus a removed item from order 3 give a maximum of 3, so the
        // result is 4. With no numbers at all, the result is 0 + 1 = 1.
        return ((billItems.mapNotNull { it.billOrder?.billScopedOrderNumber }
                + removedOrderItems.map { it.billOrder?.billScopedOrderNumber ?: it.originalBillOrder.billScopedOrderNumber })
            .maxOrNull() ?: 0)
            .plus(1)
    }

    private suspend fun createNewShopScopedOrderNumber(): Int {
        val lastBillOrder = billOrdersRepository.getLastShopScopedOrderNumber()

        val currentLastShopScopedOrderNumber = when (lastBillOrder) {
            null -> {
                log { Event.Info.Verbose("No last bill order with shop scoped number exist") }
                0
            }
            else -> {
                // Both dates use the device's default time zone, so the daily reset happens at
                // local midnight.
                val today =
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                val lastOrderCreatedAtDate =
                    lastBillOrder.createdAt.toLocalDateTime(TimeZone.currentSystemDefault()).date

                when {
                    today == lastOrderCreatedAtDate -> {
                        log { Event.Info.Verbose("Increasing last shop scoped order number for current day") }
                        lastBillOrder.number
                    }
                    else -> {
                        log { Event.Info.Verbose("Resetting last shop scoped order number for new day") }
                        RESET_ORDER_NUMBER
                    }
                }
            }
        }

        // If the last order was created today with number 7, the result is 8. If it was created on
        // an earlier day, or there is no last order, the result is 1.
        return currentLastShopScopedOrderNumber + 1
    }
}

/**
 * Base value after a day change, so the first order of a new day gets number 1.
 */
private const val RESET_ORDER_NUMBER = 0
