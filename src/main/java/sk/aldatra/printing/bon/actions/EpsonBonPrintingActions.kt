/*
 * Builds ESC tickets with EscTicketsCreator and passes them to the Epson printing view model's
 * print queue, one queue item per call. Every method takes the same two steps. It creates the
 * ticket data for the operation, then wraps it in a PrintQueueItemEntity tagged with this device's
 * id, so the queued item stays tied to the printer the factory chose. Only the no-tax ticket path
 * catches an exception.
 */
package sk.aldatra.printing.bon.actions

import android.content.Context
import com.zallador.a3pos.common.EmptyTicketException
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.enums.CustomerPrintInfo
import com.zallador.a3pos.models.ProductNoteList
import com.zallador.a3pos.xml.tickets.EscTicketsCreator
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

class EpsonBonPrintingActions(
    private val context: Context,
    private val hostDevice: HostDevice,
    private val bonEpsonPrintingViewModel: BonEpsonPrintingViewModel,
): BonPrintingActions {

    /**
     * Created on first use, and only sendNoTaxTicket writes to it.
     */
    private val log by lazy { Logging(EpsonBonPrintingActions::class.java.simpleName) }

    override fun sendDeleteOrderTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>,
    ) {
        val deleteOrderTicket = EscTicketsCreator.getDeleteOrderTicket(
            context,
            receipt,
            receiptProductsForPrint,
        )
        // The hint is receipt.name and hostDeviceId routes the item. The other three methods fill
        // the entity the same way, so a change to its shape should be made in all four.
        bonEpsonPrintingViewModel.addItemToPrintQueueAndPrint(
            PrintQueueItemEntity(
                data = deleteOrderTicket,
                hint = receipt.name,
                hostDeviceId = hostDevice.id,
            )
        )
    }

    override fun sendChangeNoteTicket(
        receipt: Receipt,
        product: Product,
        oldNotes: ProductNoteList?,
        newNotes: ProductNoteList?,
    ) {
        val changeNoteTicket = EscTicketsCreator.createChangeNoteTicket(
            receipt,
            product,
            oldNotes,
            newNotes,
            context,
        )
        bonEpsonPrintingViewModel.addItemToPrintQueueAndPrint(
            PrintQueueItemEntity(
                data = changeNoteTicket,
                hint = receipt.name,
                hostDeviceId = hostDevice.id,
            )
        )
    }

    override fun sendChangeTicket(
        receipt: Receipt,
        product: Product,
        name: String?,
        delete: Boolean,
    ) {
        // Unlike the other creators here, this one gets only the receipt's cashier name and
        // additional info rather than the whole receipt, so no other receipt field can reach the
        // change ticket.
        val changeTicket = EscTicketsCreator.createChangeTicket(
            receipt.cashierName,
            receipt.additionalInfo,
            product,
            name,
            delete,
            context,
        )
        bonEpsonPrintingViewModel.addItemToPrintQueueAndPrint(
            PrintQueueItemEntity(
                data = changeTicket,
                hint = receipt.name,
                hostDeviceId = hostDevice.id,
            )
        )
    }

    override fun sendNoTaxTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>,
        orderOption: RemoteSettingKey.Order.Option,
        name: String?,
        addressCard: UniqueContactAddressCard?,
        customerPrintInfo: CustomerPrintInfo,
    ) {
        // Ticket creation and queueing both sit inside the try. An EmptyTicketException from
        // either call ends the method with a verbose log and does not reach the caller, while any
        // other exception still propagates.
        try {
            val notTaxTicket = EscTicketsCreator.createNotTaxTicket(
                receipt,
                receiptProductsForPrint,
                orderOption,
                name,
                context,
                addressCard,
                customerPrintInfo,
            )
            bonEpsonPrintingViewModel.addItemToPrintQueueAndPrint(
                PrintQueueItemEntity(
                    data = notTaxTicket,
                    hint = receipt.name,
                    hostDeviceId = hostDevice.id,
                )
            )
        } catch (e: EmptyTicketException) {
            log { Event.Error.Verbose(e, "sendNoTaxTicket") }
        }
    }
}
