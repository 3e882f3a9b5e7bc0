/*
 * Declares how bill data and order content are turned into native-protocol print output. A full
 * receipt comes back as a builder Document. An order comes back as a builder Order. A receipt copy
 * and a change summary come back as plain string lists.
 */
package sk.aldatra.kit.provider.bills.domain.repository

import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemWithNotes
import sk.aldatra.kit.provider.bills.domain.order.OrderPrinter
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolCommandsBuilder

interface NativeProtocolCommandsCreator {

    fun createDocument(
        bill: Bill,
        billItems: List<BillItemWithNotes>,
        billPayments: List<BillPayment>,
        billNotes: List<String>,
        isFiscalProviderActivated: Boolean
    ): NativeProtocolCommandsBuilder.Document

    /**
     * Unlike createDocument, this takes no bill notes and returns plain strings rather than a
     * builder Document.
     */
    fun createDocumentCopy(
        bill: Bill,
        billItems: List<BillItemWithNotes>,
        billPayments: List<BillPayment>,
        isFiscalProviderActivated: Boolean
    ): List<String>

    suspend fun createOrder(
        orderContentToPrint: OrderPrinter.OrderContentToPrint
    ): NativeProtocolCommandsBuilder.Order

    /**
     * Takes only the four amounts, with no bill, so the output depends on these numbers alone.
     */
    suspend fun createUnfinishedChangeDocument(
        amountToPay: Double,
        paidTotal: Double,
        changeGiven: Double,
        changeToGive: Double,
    ): List<String>
}
