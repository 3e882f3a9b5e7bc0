/*
 * Chooses the document type used to open a fiscal or non-fiscal document in the native protocol,
 * based on the bill type. Sales, returns, cash movements, non-tax documents and invoices each map
 * to their own type.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand

fun BillType.toDocumentType(): NativeProtocolCommand.FtOpen.Type =
    when {
        this == BillType.Sale -> NativeProtocolCommand.FtOpen.Type.FISCAL_SALE

        // A sale return and a sale cancellation both open as FISCAL_RETURN, but an invoice
        // cancellation has its own type.
        this == BillType.SaleReturn ||
            this == BillType.SaleCancellation -> NativeProtocolCommand.FtOpen.Type.FISCAL_RETURN

        this == BillType.Deposit -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_CASH_IN

        this == BillType.Withdraw -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_CASH_OUT

        this == BillType.NonTax -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT

        this == BillType.Invoice -> NativeProtocolCommand.FtOpen.Type.FISCAL_INVOICE

        this == BillType.InvoiceCancellation -> NativeProtocolCommand.FtOpen.Type.FISCAL_INVOICE_CANCELLATION

        else -> throw NoWhenBranchMatchedException()
    }
