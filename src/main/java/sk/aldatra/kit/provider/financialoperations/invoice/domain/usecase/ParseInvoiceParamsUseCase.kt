/*
 * Turns a scanned or typed string into InvoiceParams by trying the QrPaymentPlusF, DPD and
 * PayBySquare parsers in turn, then a plain "reference;amount" form. Each recognized format is
 * mapped into the shared model, keeping the reference, the amount and, where the format has one,
 * the IBAN. The result is null only when no parser accepts the string and it contains no
 * semicolon.
 */
package sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase

import sk.aldatra.kit.provider.common.replaceCommaWithDot
import sk.aldatra.kit.provider.financialoperations.invoice.domain.model.InvoiceParams
import sk.aldatra.kit.provider.referencecode.domain.DpdCashOnDelivery
import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareData
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusF
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser

class ParseInvoiceParamsUseCase internal constructor(
    private val dpdCodeParser: DpdCodeParser,
    private val qrPaymentPlusFParser: QrPaymentPlusFParser,
    private val payBySquareParser: PayBySquareParser
) {

    /**
     * The Elvis chain stops at the first parser that returns non-null. A string accepted by two
     * formats is read by the earlier one, so reordering changes results.
     */
    operator fun invoke(rawString: String): InvoiceParams? {
        return qrPaymentPlusFParser.parseOrNull(rawString)?.let {
            it.toInvoiceParams()
        } ?: dpdCodeParser.parseOrNull(rawString)?.let {
            it.toInvoiceParams()
        } ?: payBySquareParser.parseOrNull(rawString)?.let {
            it.toInvoiceParams()
        } ?: rawString.parseBySemicolon()
    }

    private fun String.parseBySemicolon(): InvoiceParams? {
        return if (contains(';')) {
            val parts = split(';')
            val referenceNumber = parts.getOrNull(0).orEmpty()
            // The second field is in hundredths: "12345;1050" gives reference "12345" and amount
            // 10.5, and "7;12,5" becomes 12.5 and then 0.125. A missing or non-numeric field gives
            // a null amount but still returns a result. Fields after the second are ignored.
            val amount = parts.getOrNull(1)?.replaceCommaWithDot()?.toDoubleOrNull()?.let { it / 100 }
            InvoiceParams(referenceNumber, amount)
        } else {
            null
        }
    }

    private fun DpdCashOnDelivery.toInvoiceParams(): InvoiceParams {
        return InvoiceParams(
            referenceNumber = deliveryNumber,
            amount = amount
        )
    }

    private fun QrPaymentPlusF.toInvoiceParams(): InvoiceParams {
        return InvoiceParams(
            referenceNumber = variableSymbol,
            amount = amount?.toDoubleOrNull(),
            iban = iban
        )
    }

    /**
     * An empty IBAN is turned into null, so callers see null for an absent IBAN, just as the DPD
     * mapper and the semicolon form leave it null.
     */
    private fun PayBySquareData.toInvoiceParams(): InvoiceParams {
        return InvoiceParams(
            referenceNumber = variableSymbol,
            amount = amount,
            iban = iban.takeIf { it.isNotEmpty() }
        )
    }
}
