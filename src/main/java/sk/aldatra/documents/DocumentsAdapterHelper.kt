/*
 * Turns a receipt's products into ReceiptProductViewState rows for the documents list. Each
 * product not flagged hidden is mapped once, in receipt order. Sign correction, strip colour and
 * per-item cancellation availability come from DocumentsHelper, and the total and net discount
 * texts come from DocumentUtils. The number format and business processor factory passed in are
 * reused for every row.
 */
package sk.aldatra.documents

import android.content.Context

import com.zallador.a3pos.db.Receipt

import java.math.BigDecimal
import java.text.NumberFormat

import kotlin.jvm.JvmStatic

import sk.aldatra.a3fiserver.utilities.StringTools
import sk.aldatra.businesslogic.BusinessProcessorFactory
import sk.aldatra.documents.model.ReceiptProductViewState
import sk.aldatra.utils.DocumentUtils

/**
 * Stateless holder; its only function is callable from Java as a static method.
 */
object DocumentsAdapterHelper {
    /**
     * Returns an empty list when the receipt has no products or all are hidden.
     * canAnyRefusesStorno only selects the row strip colour, and isOnlyLastDocCancellationAllowed
     * is only forwarded to the per-item cancellation check; both are the same for every row.
     */
    @JvmStatic
    fun getReceiptProducts(
        receipt: Receipt,
        currencyFormat: NumberFormat,
        businessProcessorFactory: BusinessProcessorFactory,
        context: Context,
        canAnyRefusesStorno: Boolean,
        isOnlyLastDocCancellationAllowed: Boolean
    ): List<ReceiptProductViewState> =
        receipt.products
            .filter { !it.isHiddenProduct }
            .map {
            // A null from the sign correction becomes zero, so the quantity text never fails on
            // toPlainString. toPlainString keeps the scale, so a corrected 1.50 is shown as
            // "1.50", not "1.5". For the retour mark, a simple-negative item on a receipt that
            // needs sign correction gets no mark, since true xor true is false.
            val correctAmount = DocumentsHelper.ensureCorrectReceiptValueSign(receipt, it.amount)
                ?: BigDecimal.ZERO
            // Article base types 10 and 11
            val isService = it.articleType?.let { type -> type.baseType == 10 || type.baseType == 11 } ?: false
            // amount keeps the raw amount, while quantityBigDecimal and itemQuantity use the
            // sign-corrected one. The retour mark flips when the receipt itself needs sign
            // correction. PLU falls back to EAN, then to empty text. Sets and choice sets (base
            // type 10 or 11) are never marked as child. Other products are children only when they
            // carry a set instance UID.
            ReceiptProductViewState(
                productReference = it,
                itemStripColorResource = DocumentsHelper.getReceiptColorResourceId(
                    receipt,
                    canAnyRefusesStorno
                ),
                name = StringTools.getTextOrEmpty(it.name),
                amount = it.amount,
                quantityBigDecimal = correctAmount,
                showRefusesIndicator = it.refuseStorno || receipt.refuseStorno,
                showRetourMark = it.isSimpleNegative xor DocumentsHelper.needsCorrectionOfValueSign(
                    receipt
                ),
                docItemCode = StringTools.getSpecificOrEmptyIfNull(
                    it.plu,
                    StringTools.getTextOrEmpty(it.ean)
                ),
                itemUnitPrice = currencyFormat.format(it.simpleUnitPrice),
                itemQuantity = correctAmount.toPlainString() + " " + StringTools.getTextOrEmpty(it.unit?.name ?: ""),
                itemTotal = DocumentUtils.buildItemTotal(
                    businessProcessorFactory,
                    currencyFormat,
                    it,
                    receipt
                ),
                itemNettoDiscount = DocumentUtils.buildItemNettoDiscount(
                    businessProcessorFactory,
                    currencyFormat,
                    it,
                    receipt
                ),
                addCancellationAction = DocumentsHelper.canProceedReceiptProductCancellation(
                    context,
                    receipt,
                    it,
                    isOnlyLastDocCancellationAllowed
                ),
                canceledQuantity = it.canceledQuantity,
                isSetOrChoiceSet = isService,
                isChildOfSetOrChoiceSet = !isService && !StringTools.isNullOrWhiteSpace(it.setProductInstanceUid)
            )
        }
}
