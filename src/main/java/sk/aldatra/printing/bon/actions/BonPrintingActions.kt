/*
 * Declares the four ticket operations a receipt can send to one host device: a no-tax ticket, a
 * deleted-order ticket, a per-product change ticket and a note-change ticket. Each implementation
 * picks its own ticket format and transport, and BonPrintingActionsFactory chooses one by device
 * protocol.
 */
package sk.aldatra.printing.bon.actions

import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.enums.CustomerPrintInfo
import com.zallador.a3pos.models.ProductNoteList
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

interface BonPrintingActions {

    fun sendNoTaxTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>,
        orderOption: RemoteSettingKey.Order.Option,
        name: String?,
        addressCard: UniqueContactAddressCard?,
        customerPrintInfo: CustomerPrintInfo,
    )

    fun sendDeleteOrderTicket(
        receipt: Receipt,
        receiptProductsForPrint: List<ReceiptProduct>
    )

    fun sendChangeTicket(
        receipt: Receipt,
        product: Product,
        name: String?,
        delete: Boolean,
    )

    /**
     * Both note lists may be null, and the implementations pass them unchanged to their ticket
     * creator.
     */
    fun sendChangeNoteTicket(
        receipt: Receipt,
        product: Product,
        oldNotes: ProductNoteList?,
        newNotes: ProductNoteList?,
    )
}
