/*
 * Prints a non-fiscal order ticket on an Epson network printer. printOrder first checks the device
 * status, then builds one flat list of print objects and sends it. createPrintCommands lays out
 * the top of the ticket: title, cashier, print date, optional bill and table names, order number
 * and a division line. createOrderedItemsCommands then adds one section per article group. The
 * text formats are built once per instance and shared by every line they style.
 */
package sk.aldatra.kit.provider.bills.domain.order

import android.content.Context
import dev.icerock.moko.resources.format
import sk.aldatra.kit.provider.bills.ProviderBillsMR
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.printing.device.epson.EpsonPrinterDevice
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.common.toDisplayDateTimeWithoutSeconds
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.PrintIndentation
import sk.aldatra.printing.printing.models.PrintObject
import sk.aldatra.printing.printing.models.TextFormat
import sk.aldatra.printing.printing.models.objects.LineFeed
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine

internal class EpsonOrderPrinter(
    ipAddress: String,
    port: Int,
    private val applicationContext: Context,
    private val resourceProvider: ResourceProvider,
) : OrderPrinter {

    /**
     * The device is created once from the constructor's address and port, and the same instance
     * serves both the status check and the print call.
     */
    private val printerDevice = EpsonPrinterDevice(ipAddress, port)
    /**
     * Plain left-aligned text, used for the cashier, date and article group name lines.
     */
    private val baseFormat =
        TextFormat.Builder()
            .printAlignment(PrintAlignment.LEFT)
            .build()
    /**
     * Bold body text, used for bill, table, order number and item rows.
     */
    private val emphasisedItemFormat =
        TextFormat.Builder()
            .printAlignment(PrintAlignment.LEFT)
            .style(TextFormat.Style.BODY)
            .bold(true)
            .build()
    /**
     * Indented header-style text, used only for item notes.
     */
    private val noteFormat =
        TextFormat.Builder()
            .printIndentation(PrintIndentation.MEDIUM)
            .style(TextFormat.Style.HEADER)
            .build()
    private val centeredHeaderFormat =
        TextFormat.Builder()
            .printAlignment(PrintAlignment.CENTER)
            .style(TextFormat.Style.HEADER)
            .build()

    override suspend fun printOrder(orderContentToPrint: OrderPrinter.OrderContentToPrint): Boolean {
        // The status is checked before any commands are built, so a printer in a bad state returns
        // false without formatting or sending anything.
        if (!printerDevice.checkPrinterStatusGood()) return false
        val commands = createPrintCommands(orderContentToPrint)
        // The result depends only on the print result's isSuccessfull flag; the application
        // context is handed to the device for the print call.
        return printerDevice.print(commands, applicationContext).isSuccessfull()
    }

    private fun createPrintCommands(orderContentToPrint: OrderPrinter.OrderContentToPrint): PrintCommands {
        // The date is the current local time when the ticket is built, not a time carried in the
        // order content, and it is shown without seconds.
        val dateText = LocalDateTime().toDisplayDateTimeWithoutSeconds()
        val printObjects = buildList {
            add(
                TextLine.Builder()
                    .text(resourceProvider.text(ProviderBillsMR.strings.print_order_non_fiscal_text))
                    .textFormat(centeredHeaderFormat)
                    .build()
            )
            add(LineFeed(1))

            add(
                TextLine.Builder()
                    .text(
                        resourceProvider.text(
                            ProviderBillsMR.strings.print_order_cashier_name_text.format(
                                orderContentToPrint.cashierName
                            )
                        )
                    )
                    .textFormat(baseFormat)
                    .build()
            )
            add(
                TextLine.Builder()
                    .text(
                        resourceProvider.text(
                            ProviderBillsMR.strings.print_order_date_text.format(
                                dateText
                            )
                        )
                    )
                    .textFormat(baseFormat)
                    .build()
            )
            add(LineFeed(1))
            // An empty bill name or table name is skipped, so no blank bold line is printed for
            // it.
            if (orderContentToPrint.billName.isNotEmpty()) {
                add(
                    TextLine.Builder()
                        .text(orderContentToPrint.billName)
                        .textFormat(emphasisedItemFormat)
                        .build()
                )
            }
            if (orderContentToPrint.tableName.isNotEmpty()) {
                add(
                    TextLine.Builder()
                        .text(orderContentToPrint.tableName)
                        .textFormat(emphasisedItemFormat)
                        .build()
                )
            }
            // The localized order label and the order number are joined with a single space on one
            // bold line.
            add(
                TextLine.Builder()
                    .text(resourceProvider.text(ProviderBillsMR.strings.print_order_text) + " " + orderContentToPrint.orderNumber)
                    .textFormat(emphasisedItemFormat)
                    .build()
            )
            add(DivisionLine.Builder().build())

            // The item sections follow directly after the division line.
            addAll(createOrderedItemsCommands(orderContentToPrint.orderedItems))
        }

        return PrintCommands.createPrintCommands(printObjects)
    }

    /**
     * Returns a flat list per group: an optional LineFeed, the group name, then each item row
     * followed by its notes. For two groups where the first has item A with two notes, the output
     * is [name1, A, note, note, LineFeed, name2, ...].
     */
    private fun createOrderedItemsCommands(
        orderedItems: List<OrderPrinter.OrderGroupedByArticleGroup>,
    ): List<PrintObject> = buildList {
        orderedItems.forEachIndexed { index, orderedArticleGroup ->
            val orderedItemsCommands = buildList {
                // Each item becomes its own small list (row plus notes), and flatten merges these
                // into one list for the group.
                orderedArticleGroup.orderedItems.forEach { orderedItem ->
                    val itemCommand = TwoColumnLine.Builder()
                        .firstColumnLine(
                            TextLine.Builder()
                                .text(orderedItem.name)
                                .textFormat(emphasisedItemFormat)
                                .build()
                        )
                        .secondColumnLine(
                            TextLine.Builder()
                                .text(FormatDoubleUseCase(orderedItem.quantity, true) + " " + orderedItem.measureUnitName)
                                .textFormat(emphasisedItemFormat)
                                .build()
                        )
                        .build()
                    add(
                        buildList {
                            add(itemCommand)
                            addAll(
                                orderedItem.notes.map { note ->
                                    TextLine.Builder()
                                        .text(resourceProvider.text(ProviderBillsMR.strings.print_order_note_text.format(note)))
                                        .textFormat(noteFormat)
                                        .build()
                                }
                            )
                        }
                    )
                }
            }.flatten()
            add(
                buildList {
                    // Only groups after the first get a leading blank line, so the first group
                    // sits right under the division line.
                    if (index > 0) {
                        /* Add empty line at the beginning if not the first article group */
                        add(LineFeed(1))
                    }
                    add(
                        TextLine.Builder()
                            .text(orderedArticleGroup.articleGroupName.orEmpty())
                            .textFormat(baseFormat)
                            .build()
                    )
                    addAll(orderedItemsCommands)
                }
            )
        }
    }.flatten()
}
