/*
 * Builds native tickets with NativeTicketsCreator and sends them over TCP through the cash desk
 * view model to a FiskalPro device. Each method first checks that the host device is an IP device,
 * which smart-casts it so its IPv4 address can be read. It then asks uuidProvider for a uuid
 * string that goes into the ticket, and sends the ticket with the fiscal_order_sending string
 * resource. For any other device type, every method returns without sending or reporting anything.
 */
package sk.aldatra.printing.bon.actions

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.enums.CustomerPrintInfo
import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView
import com.zallador.a3pos.models.ProductNoteList
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class FiskalProBonPrintingActions(
    private val context: Context,
    private val hostDevice: HostDevice,
    private val baseCashDeskViewModel: BaseCashDeskViewModel<out IBaseCashDeskView>,
    private val uuidProvider: UuidProvider,
): BonPrintingActions {

    override fun sendDeleteOrderTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>,
    ) {
        // The is check both guards the send and smart-casts hostDevice. Because hostDevice is a
        // private val, the cast holds inside the block.
        if (hostDevice is HostDevice.IP) {
            // uuidProvider is called once per ticket, so each ticket carries its own requested
            // uuid string rather than one shared by the instance.
            val delOrderTicket = NativeTicketsCreator.createDeleteOrderTicketForAndroidPOS(
                receipt,
                receiptProductsForPrint,
                context,
                uuidProvider.uniqueUuidString(),
            )
            baseCashDeskViewModel.sendNativeTicketViaTcp(
                hostDevice.ipv4address,
                delOrderTicket,
                R.string.fiscal_order_sending,
            )
        }
    }

    override fun sendChangeNoteTicket(
        receipt: Receipt,
        product: Product,
        oldNotes: ProductNoteList?,
        newNotes: ProductNoteList?,
    ) {
        if (hostDevice is HostDevice.IP) {
            val ticket = NativeTicketsCreator.createChangeNoteTicket(
                receipt,
                product,
                oldNotes,
                newNotes,
                context,
                uuidProvider.uniqueUuidString(),
            )
            baseCashDeskViewModel.sendNativeTicketViaTcp(
                hostDevice.ipv4address,
                ticket,
                R.string.fiscal_order_sending,
            )
        }
    }

    override fun sendChangeTicket(
        receipt: Receipt,
        product: Product,
        name: String?,
        delete: Boolean,
    ) {
        if (hostDevice is HostDevice.IP) {
            // Unlike the Epson path, this creator gets the whole receipt and takes name and delete
            // after context and the uuid string. The creators in this file order their arguments
            // differently, so check each signature when editing.
            val ticket = NativeTicketsCreator.createChangeNotTaxTicketForAndroidPOS(
                receipt,
                product,
                context,
                uuidProvider.uniqueUuidString(),
                name,
                delete,
            )
            baseCashDeskViewModel.sendNativeTicketViaTcp(
                hostDevice.ipv4address,
                ticket,
                R.string.fiscal_order_sending,
            )
        }
    }

    override fun sendNoTaxTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>,
        orderOption: RemoteSettingKey.Order.Option,
        name: String?,
        addressCard: UniqueContactAddressCard?,
        customerPrintInfo: CustomerPrintInfo,
    ) {
        if (hostDevice is HostDevice.IP) {
            val nativeTicket = NativeTicketsCreator.createNotTaxTicketForAndroidPOS(
                receipt,
                receiptProductsForPrint,
                orderOption,
                name,
                uuidProvider.uniqueUuidString(),
                context,
                addressCard,
                customerPrintInfo,
            )

            // All four methods pass the same R.string.fiscal_order_sending resource id, along with
            // the device address and the ticket.
            baseCashDeskViewModel.sendNativeTicketViaTcp(
                hostDevice.ipv4address,
                nativeTicket,
                R.string.fiscal_order_sending,
            )
        }
    }
}
