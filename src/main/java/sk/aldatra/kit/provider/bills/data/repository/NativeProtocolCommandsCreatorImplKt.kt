/*
 * Maps each bill type to the document type used to open a document over the native protocol. The
 * JvmName fixes the class name that Java callers see for these top-level functions.
 */
@file:JvmName("NativeProtocolCommandsCreatorImplKt")

package sk.aldatra.kit.provider.bills.data.repository

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand

private const val DIVIDER_LONG = "----------------------------------------------------------------"

fun BillType.toDocumentType(): NativeProtocolCommand.FtOpen.Type = when (this) {
    BillType.Sale -> NativeProtocolCommand.FtOpen.Type.FISCAL_SALE
    // Returns and cancellations both map to FISCAL_RETURN, so the opened document type alone does
    // not tell them apart.
    BillType.SaleReturn,
    BillType.SaleCancellation -> NativeProtocolCommand.FtOpen.Type.FISCAL_RETURN
    BillType.Deposit -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_CASH_IN
    BillType.Withdraw -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_CASH_OUT
    BillType.NonTax -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT
    BillType.Invoice -> NativeProtocolCommand.FtOpen.Type.FISCAL_INVOICE
    BillType.InvoiceCancellation -> NativeProtocolCommand.FtOpen.Type.FISCAL_INVOICE_CANCELLATION
}
