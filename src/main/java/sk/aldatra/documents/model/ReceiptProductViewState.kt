/*
 * Holds the values one receipt product row is shown from, alongside the ReceiptProduct it
 * describes.
 */
package sk.aldatra.documents.model

import com.zallador.a3pos.db.ReceiptProduct
import java.math.BigDecimal

/**
 * Only amount, itemTotal and itemNettoDiscount may be null; quantity is kept both as a BigDecimal
 * and as the text itemQuantity, and nothing here keeps the two in step.
 */
data class ReceiptProductViewState(
    val productReference: ReceiptProduct,
    val itemStripColorResource: Int,
    val name: String,
    val amount: BigDecimal?,
    val showRefusesIndicator: Boolean,
    val showRetourMark: Boolean,
    val docItemCode: String,
    val itemUnitPrice: String,
    val quantityBigDecimal: BigDecimal,
    val itemQuantity: String,
    val itemTotal: String?,
    val itemNettoDiscount: String?,
    val addCancellationAction: Boolean,
    val canceledQuantity: BigDecimal,
    val isSetOrChoiceSet: Boolean,
    val isChildOfSetOrChoiceSet: Boolean,
)
