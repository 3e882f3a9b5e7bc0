/*
 * Prints a kitchen or bar order to the order printers and records the outcome as the order's print
 * status. invoke loads the order, marks it IN_PROGRESS, then runs print. print gathers the order's
 * items and removed items, finds the bill and the active printers, and builds one content block
 * per printer with shared header details. printOrder then sends each block. The Result that comes
 * back selects the final stored status (PRINTED, NOT_REQUIRED or FAILED), and the same Result is
 * returned to the caller.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import sk.aldatra.kit.provider.codelists.users.domain.User
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemWithNotes
import sk.aldatra.kit.provider.bills.domain.order.OrderPrinter
import sk.aldatra.kit.provider.bills.domain.order.OrderPrinterProvider
import sk.aldatra.kit.provider.bills.domain.order.PrinterConfiguration
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Order printer has this lifecycle:
 *
 * 1. IN_PROGRESS -> in progress of printing
 * 2. FAILED -> printing failed
 * 3. NOT_REQUIRED -> no printing required
 * 4. PRINTED -> printing completed successfully
 */
class PrintOrderUseCase(
    private val orderPrinterProvider: OrderPrinterProvider,
    private val billRepository: BillRepository,
    private val billOrdersRepository: BillOrdersRepository,
    private val orderPrintersRepository: OrderPrintersRepository,
    private val usersRepository: UsersRepository,
    private val articlesRepository: ArticlesRepository,
    private val associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase
) {

    // region Logging
    private val log by lazy { Logging("PrintOrderUseCase") }
    // endregion

    suspend operator fun invoke(billOrderId: BillOrder.Id): Result {
        // get order
        val order = billOrdersRepository.getBillOrder(billOrderId).firstOrNull()
        // if no order found, do nothing
        if (order == null) {
            log.invoke {
                Event.Info.Critical(
                    "Order with id=${billOrderId} not found."
                )
            }
            // A missing order returns NoOrderPrintingRequired without writing any status, since
            // there is no order row to update.
            return Result.NoOrderPrintingRequired
        }
        // print order
        log.invoke {
            Event.Info.Verbose("Printing order with id=${billOrderId}...")
        }
        // The try wraps both the IN_PROGRESS update and print, so an exception from either becomes
        // Failed and is stored as FAILED below. The status writes in the when block are outside
        // the try, so exceptions there propagate to the caller.
        val result = try {
            // update status in progress
            billOrdersRepository.updateOrderPrintStatus(
                billOrderId = order.id,
                printStatus = BillOrderPrintStatus.IN_PROGRESS
            )
            // print order
            print(order)
        } catch (e: Exception) {
            log.invoke {
                Event.Error.Critical(
                    message = "Failed to print order with id=${
                        billOrderId
                    }.",
                    error = e
                )
            }
            // return error
            Result.Failed
        }
        // handle result
        when (result) {
            Result.Success -> {
                // update status printed
                billOrdersRepository.updateOrderPrintStatus(
                    billOrderId = billOrderId,
                    printStatus = BillOrderPrintStatus.PRINTED
                )
                // log info
                log.invoke {
                    Event.Info.Verbose(
                        "Order with id=${
                            billOrderId
                        } printed successfully."
                    )
                }
            }

            Result.NoOrderPrintingRequired -> {
                // update status not required
                billOrdersRepository.updateOrderPrintStatus(
                    billOrderId = billOrderId,
                    printStatus = BillOrderPrintStatus.NOT_REQUIRED
                )
                // log info
                log.invoke {
                    Event.Info.Verbose(
                        "Order with id=${
                            billOrderId
                        } printing skipped."
                    )
                }
            }

            Result.Failed -> {
                // update status failed
                billOrdersRepository.updateOrderPrintStatus(
                    billOrderId = billOrderId,
                    printStatus = BillOrderPrintStatus.FAILED
                )
                // log info
                log.invoke {
                    Event.Info.Critical(
                        message = "Order with id=${
                            billOrderId
                        } printing failed."
                    )
                }
            }
        }
        // Returns the same value that chose the stored status, so the caller and the database
        // agree.
        return result
    }

    private suspend fun print(billOrder: BillOrder): Result {
        // Only the first emission of each flow is read. A flow that emits nothing counts as an
        // empty list.
        val items = billOrdersRepository.getBillItemsForOrder(billOrder.id)
            .firstOrNull().orEmpty()
        val removedItems = billOrdersRepository.getBillOrderRemovedItemsForOrder(
            billOrder.id
        ).firstOrNull().orEmpty()
        // Skipped only when both lists are empty. An order with only removed items still prints,
        // for example a cancellation slip.
        if (items.isEmpty() && removedItems.isEmpty()) {
            log.invoke {
                Event.Info.Critical(
                    "Order printing skipped -> no items to print found for order."
                )
            }
            return Result.NoOrderPrintingRequired
        }
        // The bill is taken from the first item's billId, falling back to the first removed item.
        // The billIds of the other elements are not checked.
        val billId = items.firstOrNull()?.billId ?: removedItems.firstOrNull()?.billId
        // bill is null when no billId was found or the repository emits nothing; both cases count
        // as failure.
        val bill = billId?.let { billRepository.getBillById(it).firstOrNull() }
        if (bill == null) {
            log.invoke {
                Event.Info.Critical("Failed to retrieve bill.")
            }
            return Result.Failed
        }
        // Checked before grouping, so having no active printers gives Failed rather than
        // NoOrderPrintingRequired.
        val printers = orderPrintersRepository.getActivePrinters().firstOrNull().orEmpty()
        if (printers.isEmpty()) {
            log.invoke {
                Event.Info.Critical("Order printing failed -> no active printers found.")
            }
            return Result.Failed
        }
        // Only items with printOrder enabled are kept. Items whose printer id is null or matches
        // no active printer are dropped while grouping.
        val orderContentToPrintByPrinters = items
            .filter { item -> item.printOrder.enabled }
            .groupItemsByPrinters(
                itemToPrinterIdMapper = { item -> item.printOrder.printerId },
                printers = printers
            ).mapValues { (_, items) ->
                val itemsWithNotes = associateBillItemsWithNotesUseCase(items)
                // Notes are attached per printer, then that printer's items are split into
                // article-group sections.
                itemsWithNotes.groupItemsByArticleGroup()
            }
        // Removed items are not filtered by any enabled flag. Each one becomes its own section
        // with a null article group and no notes, so three removed items for one printer give
        // three sections.
        val removedItemsGroupByPrinters = removedItems
            .groupItemsByPrinters(
                itemToPrinterIdMapper = { item -> item.printerId },
                printers = printers
            ).mapValues { (_, items) ->
                items.map { item ->
                    OrderPrinter.OrderGroupedByArticleGroup(
                        articleGroupId = null,
                        articleGroupName = null,
                        orderedItems = listOf(
                            OrderPrinter.ItemWithNotes(
                                name = item.name,
                                quantity = item.quantity,
                                measureUnitName = item.measureUnit?.name.orEmpty(),
                                notes = emptyList()
                            )
                        )
                    )
                }
            }
        // connect both order to printers and removed items to printers
        val allPrinters = orderContentToPrintByPrinters.keys + removedItemsGroupByPrinters.keys
        // For each printer in the union of both key sets, ordered sections come first, followed by
        // removed-item sections.
        val printerToOrderMap = allPrinters.associateWith { printer ->
            val orderGroupedByArticleGroup =
                orderContentToPrintByPrinters[printer].orEmpty() +
                        removedItemsGroupByPrinters[printer].orEmpty()
            orderGroupedByArticleGroup
        }
        // groupBy never yields empty lists, so this is true only when no printer got anything,
        // which leaves an empty map. For example, this happens when every item is disabled or is
        // assigned to an inactive printer.
        if (printerToOrderMap.values.all { it.isEmpty() }) {
            log.invoke {
                Event.Info.Critical(
                    "Order printing skipped -> bill doesn't contain any items assigned to printers."
                )
            }
            return Result.NoOrderPrintingRequired
        }
        // attach info to order
        val orderNumber = billOrder.shopScopedOrderNumber?.toString().orEmpty()
        val cashierName = getCashierName(userId = bill.userId.value)
        val billName = bill.name
        val tableName = bill.parkedData?.tableData?.tableAndRoomName().orEmpty()
        // Every printer receives identical header details; only orderedItems differ between
        // printers.
        val printerToOrderMapWithInfo = printerToOrderMap.mapValues { (_, orderGroupedByArticleGroup) ->
            OrderPrinter.OrderContentToPrint(
                orderedItems = orderGroupedByArticleGroup,
                orderNumber = orderNumber,
                cashierName = cashierName,
                billName = billName,
                tableName = tableName
            )
        }
        return printOrder(printerToOrderMapWithInfo)
    }

    /**
     * Groups by the mapped printer id, keeping the order of first appearance. A null id, or an id
     * with no matching entry in printers, drops the whole group. find takes the first printer with
     * that id.
     */
    private fun <T> List<T>.groupItemsByPrinters(
        itemToPrinterIdMapper: (T) -> Printer.PrinterId?,
        printers: List<Printer>
    ): Map<Printer, List<T>> {
        return groupBy { item -> itemToPrinterIdMapper(item) }
            .mapNotNull { (printerId, items) ->
                if (printerId == null) return@mapNotNull null
                val printer = printers.find { it.printerId == printerId }
                printer?.let { it to items }
            }.toMap()
    }

    private suspend fun printOrder(
        printerToOrderMap: Map<Printer, OrderPrinter.OrderContentToPrint>
    ): Result {
        // Collects failing printers so the loop keeps going and every printer is tried before a
        // single outcome is decided.
        val printerErrors = mutableSetOf<Printer>() // printers that failed to print
        printerToOrderMap.forEach { (printer, orderGroupedByArticleGroup) ->
            val protocol = printer.protocol
            val printerIpAddress = printer.ipAddress
            // A printer without an IP address or protocol counts as failed. return@forEach skips
            // to the next printer.
            if (printerIpAddress.isNullOrEmpty() || protocol == null) {
                log.invoke {
                    Event.Info.Critical(
                        message = "Printer with id=${
                            printer.printerId
                        } has missing protocol or ip address."
                    )
                }
                printerErrors.add(printer)
                return@forEach
            }
            val printerConfiguration = PrinterConfiguration(
                ipAddress = printerIpAddress,
                port = printer.portOrDefault,
                protocol = protocol
            )
            // Printers are handled one after another. An exception from providePrinter or
            // printOrder leaves the loop, skips any remaining printers, and is turned into Failed
            // by invoke's catch.
            val orderPrinter = orderPrinterProvider.providePrinter(printerConfiguration)
            val success = orderPrinter.printOrder(
                orderContentToPrint = orderGroupedByArticleGroup
            )
            // A false return is recorded as a failure for this printer only.
            if (!success) {
                log.invoke {
                    Event.Info.Critical(
                        message = "Printer with id=${
                            printer.printerId
                        } and configuration=$printerConfiguration failed."
                    )
                }
                printerErrors.add(printer)
            }
        }
        // Any single failure makes the whole order Failed. For example, if 1 of 3 printers fails,
        // the other 2 have already printed, but the status stored is still FAILED.
        return if (printerErrors.isEmpty()) {
            Result.Success
        } else {
            // printerErrors only ever holds keys of printerToOrderMap, so equal sizes mean every
            // printer failed.
            if (printerErrors.size == printerToOrderMap.size) {
                log.invoke {
                    Event.Info.Critical("Failed to print order -> all printers have failed.")
                }
            } else {
                log.invoke {
                    Event.Info.Critical("Failed to print order -> some printers have failed.")
                }
            }
            Result.Failed
        }
    }

    /**
     * Each item triggers its own getArticleById lookup. A failed lookup puts the item under a null
     * article group, which forms one section with no id or name. Sections follow the order in
     * which each group first appears among the items.
     */
    private suspend fun List<BillItemWithNotes>.groupItemsByArticleGroup(): List<OrderPrinter.OrderGroupedByArticleGroup> {
        return map { itemWithNotes ->
            // get article group
            val articleId = itemWithNotes.billItem.articleId
            val getArticleResult = articlesRepository.getArticleById(articleId.value)
            val articleGroup = getArticleResult.successOrNull()?.group
            articleGroup to itemWithNotes
        }.groupBy { (articleGroup, _) ->
            articleGroup
        }.mapValues { (_, pairs) ->
            pairs.map { (_, itemWithNotes) -> itemWithNotes }
        }.map { (articleGroup, itemsWithNotes) ->
            OrderPrinter.OrderGroupedByArticleGroup(
                articleGroupId = articleGroup?.id,
                articleGroupName = articleGroup?.name,
                orderedItems = itemsWithNotes.map { itemWithNotes ->
                    OrderPrinter.ItemWithNotes(
                        name = itemWithNotes.billItem.name,
                        quantity = itemWithNotes.billItem.quantity,
                        measureUnitName = itemWithNotes.billItem.measureUnit?.name.orEmpty(),
                        notes = itemWithNotes.notes
                    )
                }
            )
        }
    }

    /**
     * Formats the cashier as "name (personalNumber)". If no user is found, only the id is shown,
     * so a missing user 42 prints as "(42)".
     */
    private suspend fun getCashierName(userId: Long): String {
        return usersRepository.getUserById(id = User.Id(userId))?.let { user ->
            "${user.name} (${user.personalNumber})"
        } ?: "($userId)"
    }

    /**
     * The three outcomes, each mapped by invoke to one stored print status.
     */
    sealed interface Result {
        data object Success : Result
        data object Failed : Result
        data object NoOrderPrintingRequired : Result
    }
}
