/*
 * Converts bill domain values into the document server's transfer types.
 */
package sk.aldatra.kit.provider.synchronization.documents.data

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.server.documents.model.DocumentTypeDto
import sk.aldatra.kit.provider.server.documents.model.SaveDocumentDto
import sk.aldatra.kit.tool.common.toInt

/**
 * The when is exhaustive; returns and cancellations share their base type's DTO, so for example
 * SaleReturn becomes SALE_DOCUMENT.
 */
fun BillType.toDocumentTypeDto(): DocumentTypeDto  =
    when(this) {
        BillType.Sale, BillType.SaleReturn, BillType.SaleCancellation -> DocumentTypeDto.SALE_DOCUMENT
        BillType.Deposit -> DocumentTypeDto.MONEY_IN
        BillType.Withdraw -> DocumentTypeDto.MONEY_OUT
        BillType.NonTax -> DocumentTypeDto.USER_DOC_108_NON_TAX
        BillType.Invoice,
        BillType.InvoiceCancellation -> DocumentTypeDto.INVOICE_PAYMENT
    }

/**
 * Arguments are positional, so their order must match the CardPaymentDetails constructor. Accepted
 * payments send an empty string and rejected ones send "0", and both booleans are converted to
 * text through toInt.
 */
fun BillPaymentCardInfo.toCardPaymentDetails() = SaveDocumentDto.Document.Payment.CardPaymentDetails(
    if (isAccepted) "" else "0",
    type.toResultId(),
    cardHash,
    pan,
    aid,
    cardType,
    tid,
    authCode,
    sequenceNumber,
    vs,
    dateTimeUtc,
    isPin.toInt().toString(),
    isSignature.toInt().toString(),
    tipAmount,
    message,
)

private fun BillPaymentCardInfo.Type.toResultId(): String =
    when(this) {
        BillPaymentCardInfo.Type.PURCHASE -> "PURCHASE"
        // REFUND is sent as RETURN, not under its own name.
        BillPaymentCardInfo.Type.REFUND -> "RETURN"
    }
