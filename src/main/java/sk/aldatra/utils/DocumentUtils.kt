/*
 * Turns a Receipt and its products into display text for a documents list. buildHeader and
 * buildDetails each append most fields only when they are present, putting each on its own line,
 * while buildDetails also returns the formatted total apart from the text. buildItemTotal and
 * buildItemNettoDiscount format values for a single line item. Computed amounts come from
 * processors made by BusinessProcessorFactory, and signs are adjusted through
 * DocumentsHelper.ensureCorrectReceiptValueSign. The methods share no state and can be called in
 * any order.
 */
package sk.aldatra.utils

import android.content.Context

import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

import sk.aldatra.a3fiserver.utilities.DateTimeTools
import sk.aldatra.a3fiserver.utilities.StringTools
import sk.aldatra.businesslogic.BusinessProcessorFactory
import sk.aldatra.documents.DocumentsExpandableListAdapter
import sk.aldatra.documents.DocumentsHelper
import sk.aldatra.documents.model.DocumentDetailGroup

object DocumentUtils {

    /**
     * Builds the header string for a document in a list.
     */
    fun buildHeader(
        context: Context,
        adapterMode: DocumentsExpandableListAdapter.AdapterMode,
        receipt: Receipt,
        canAnyRefusesStorno: Boolean
    ): String {
        val result = StringBuilder()
        
        // The identifier, fiscal number and caption appear only in Overview mode; in other modes
        // the header starts with the date. For example, uniqueNumber "A12" and fiscalNumber 7 give
        // "A12 / 7".
        if (adapterMode == DocumentsExpandableListAdapter.AdapterMode.Overview) {
            if (!StringTools.isNullOrWhiteSpace(receipt.uniqueNumber)) {
                result.append(receipt.uniqueNumber)
            } else {
                result.append(receipt.uniqueId)
            }
            
            if (receipt.fiscalNumber > 0) {
                result.append(" / ")
                result.append(receipt.fiscalNumber)
            }
            
            result.append("\n")
            result.append(
                DocumentsHelper.getDocumentCaption(
                    context,
                    receipt,
                    canAnyRefusesStorno
                )
            )
        }
        
        // receipt.date takes precedence over dateCreated; when both are null, no date line is
        // added.
        if (receipt.date != null) {
            result.append("\n")
            result.append(DateTimeTools.toFormalDateTimeFormat(receipt.date))
        } else if (receipt.dateCreated != null) {
            result.append("\n")
            result.append(DateTimeTools.toFormalDateTimeFormat(receipt.dateCreated))
        }
        
        if (!StringTools.isNullOrWhiteSpace(receipt.reference)) {
            result.append("\nRef: ")
            result.append(receipt.reference)
        }
        
        if (!receipt.note.isNullOrBlank()) {
            result.append("\n")
            result.append(receipt.note)
        }
        
        if (!receipt.externalID.isNullOrBlank()) {
            result.append("\n")
            result.append(receipt.externalID)
        } else if (!receipt.name.isNullOrBlank() && receipt.name.compareTo("STORNO") != 0) {
            result.append("\n")
            result.append(receipt.name)
        }
        
        // additionalInfo destructures into an order number and a list of variables, which the
        // following blocks handle separately.
        val (orderNumber, vars) = receipt.additionalInfo
        
        if (vars.isNotEmpty()) {
            val pomString = StringBuilder()
            vars.forEach { variable ->
                if (!variable.formatToStringOnlyIfValueNotEmpty().isNullOrBlank()) {
                    // A variable tagged "order_number" is written at once on its own line, with
                    // the creation date appended when it is not today. All other variables are
                    // collected and joined with "; ", so "A" and "B" become "A; B" on a single
                    // line after the loop.
                    if (!variable.TAG.isNullOrBlank() && variable.TAG.compareTo("order_number") == 0) {
                        result.append("\n")
                        result.append(variable.formatToStringOnlyIfValueNotEmpty())
                        if (!DateTimeTools.isToday(receipt.dateCreated)) {
                            result.append(" (").append(DateTimeTools.toFormalDateFormat(receipt.dateCreated)).append(")")
                        }
                    } else {
                        if (pomString.isNotEmpty()) {
                            pomString.append("; ")
                        }
                        pomString.append(variable.formatToStringOnlyIfValueNotEmpty())
                    }
                }
            }
            if (pomString.isNotEmpty()) {
                result.append("\n")
                result.append(pomString.toString())
            }
        }
        
        // This line is appended after the variable lines; a null order number or a whitespace-only
        // formatted value adds nothing.
        if (orderNumber != null && !StringTools.isNullOrWhiteSpace(orderNumber.formatToStringOnlyIfValueNotEmpty())) {
            result.append("\n")
            result.append(orderNumber.formatToStringOnlyIfValueNotEmpty())
        }
        
        return result.toString()
    }

    /**
     * Builds the details string and detail total for a document in a list.
     */
    fun buildDetails(
        context: Context,
        adapterMode: DocumentsExpandableListAdapter.AdapterMode,
        receipt: Receipt,
        businessProcessorFactory: BusinessProcessorFactory,
        currencyFormat: NumberFormat
    ): DocumentDetailGroup {
        // The list total is the rounded total after sign adjustment. A null result becomes an
        // empty string, and the final payment line is still written.
        val detailTotalWithRounding = DocumentsHelper.ensureCorrectReceiptValueSign(
            receipt,
            receipt.totalWithRounding
        )
        
        val detailTotalFormated = detailTotalWithRounding?.let {
            currencyFormat.format(it)
        } ?: ""
        
        val result = StringBuilder()
        
        // In UnParking mode the identifier appears here instead of in the header.
        if (adapterMode == DocumentsExpandableListAdapter.AdapterMode.UnParking) {
            if (!receipt.uniqueNumber.isNullOrBlank()) {
                result.append(receipt.uniqueNumber)
            } else {
                result.append(receipt.uniqueId)
            }
            
            if (receipt.fiscalNumber > 0) {
                result.append(" / ")
                result.append(receipt.fiscalNumber)
            }
        }
        
        // fiscalId is appended with no newline, so it continues whatever line is current.
        if (!receipt.fiscalId.isNullOrBlank()) {
            result.append(receipt.fiscalId)
        }
        
        if (receipt.receiptContact != null) {
            result.append("\n")
            result.append(DocumentsHelper.getContactText(context, receipt.receiptContact))
        }
        
        if (!receipt.cashierName.isNullOrBlank()) {
            result.append("\n")
            result.append(receipt.cashierName)
        }
        
        // The personal number is appended in brackets even when cashierName is blank, and then it
        // lands on the preceding line.
        if (!receipt.cashierPersonalNumber.isNullOrBlank()) {
            result.append(" [")
            result.append(receipt.cashierPersonalNumber)
            result.append("]")
        }
        
        // Parked receipts never request a processor, so no discount summary is built for them.
        if (receipt.status != ReceiptStatus.RS_PARKED) {
            val receiptProcessor = businessProcessorFactory.getReceiptProcessor(receipt)
            
            val totalDiscountValue = receiptProcessor.discountTotal
            if (totalDiscountValue != null && totalDiscountValue.compareTo(BigDecimal.ZERO) != 0) {
                val documentTotalSum = receiptProcessor.totalWithoutDiscounts
                if (documentTotalSum.compareTo(BigDecimal.ZERO) != 0) {
                    // Percentage = discount × 100 / total without discounts, rounded HALF_UP to
                    // the processor's sub-result decimals. For example, 5 off 40 with 2 decimals
                    // gives 12.50. The zero check just above prevents a division by zero.
                    val totalDocumentDiscountPercent = totalDiscountValue
                        .multiply(BigDecimal("100"))
                        .divide(
                            documentTotalSum,
                            receiptProcessor.subResultsDecimals,
                            RoundingMode.HALF_UP
                        )
                    // The summary line is written only when receipt.discount is set. It takes the
                    // form "Σ = total - discount [pct%]", with " + " used instead when
                    // needsCorrectionOfValueSign is true.
                    if (receipt.discount != null) {
                        result.append("\nΣ = ")
                            .append(
                                currencyFormat.format(
                                    DocumentsHelper.ensureCorrectReceiptValueSign(receipt, documentTotalSum)
                                )
                            )
                            .append(if (DocumentsHelper.needsCorrectionOfValueSign(receipt)) " + " else " - ")
                            .append(currencyFormat.format(totalDiscountValue))
                            .append(" [")
                            .append(totalDocumentDiscountPercent.toPlainString())
                            .append("%]")
                    }
                }
            }
        }
        
        // The last line is always the payment-type text followed by the formatted total, and that
        // same string is also returned as the group's total.
        result.append("\n")
            .append(
                DocumentsHelper.getReceiptPaymentTypeText(
                    context,
                    receipt, false, currencyFormat
                )
            ).append(": ").append(detailTotalFormated)
        
        return DocumentDetailGroup(result.toString(), detailTotalFormated)
    }

    /**
     * Builds the total value of an item inside a receipt.
     */
    fun buildItemTotal(
        businessProcessorFactory: BusinessProcessorFactory,
        currencyFormat: NumberFormat,
        receiptProduct: ReceiptProduct,
        receipt: Receipt
    ): String? {
        // Any exception thrown while getting the processor or formatting the value yields null
        // instead of propagating.
        return try {
            val itemProcessor = businessProcessorFactory.getItemProcessor(receiptProduct, receipt)
            var value = itemProcessor.itemValueBase

            // Positive base values of simple-negative products are negated before the
            // receipt-level sign adjustment; zero and negative values pass through unchanged.
            if (value.compareTo(BigDecimal.ZERO) > 0 && receiptProduct.isSimpleNegative) {
                value = value.negate()
            }
            currencyFormat.format(
                DocumentsHelper.ensureCorrectReceiptValueSign(
                    receipt,
                    value
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds the discount amount for an item in a receipt.
     */
    fun buildItemNettoDiscount(
        businessProcessorFactory: BusinessProcessorFactory,
        currencyFormat: NumberFormat,
        receiptProduct: ReceiptProduct,
        receipt: Receipt
    ): String? {
        return try {
            val itemProcessor = businessProcessorFactory.getItemProcessor(receiptProduct, receipt)
            // The item's discount is its share of the document discount, computed from its netto
            // total, plus its own item discount.
            var discountValue =
                itemProcessor.getPartialDocumentDiscountValue(itemProcessor.itemNettoTotalValue)
                    .add(itemProcessor.itemDiscountValue)
            // A nonzero discount is negated for ordinary products so it shows as a deduction,
            // while simple-negative products keep the raw sign.
            val valueToDisplay = if (discountValue.compareTo(BigDecimal.ZERO) != 0) {
                if (!receiptProduct.isSimpleNegative) {
                    discountValue = discountValue.negate()
                }
                DocumentsHelper.ensureCorrectReceiptValueSign(receipt, discountValue)
            } else {
                null
            }
            // For a zero discount the value is null, so NumberFormat.format(Object) throws
            // IllegalArgumentException and the catch returns null.
            currencyFormat.format(valueToDisplay)
        } catch (e: Exception) {
            null
        }
    }

}
