package sk.aldatra.receiptprocessing

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsMode
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentAdapterItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.enums.PaymentTypeId
import java.math.BigDecimal
import java.text.NumberFormat
import sk.aldatra.a3fiserver.utilities.StringTools
import sk.aldatra.businesslogic.BusinessProcessorFactory
import sk.aldatra.documents.DocumentsExpandableListAdapter
import sk.aldatra.documents.DocumentsHelper
import sk.aldatra.utils.DocumentUtils

// Keeps only digits and separators, treating a comma as the decimal point.
fun String.toDoubleOrZero(): Double {
    // Any exception or unparsable result gives 0.0. For example, "1 234,50 €" becomes "1234,50"
    // and then 1234.5, while "1.234,50" becomes "1.234.50", which does not parse and yields 0.0.
    return try {
        replace(Regex("[^\\d.,]"), "")
            .replace(",", ".")
            .toDoubleOrNull() ?: 0.0
    } catch (e: Exception) {
        0.0
    }
}

/**
 * Builds one product row of a parked receipt. The return mark shows when exactly one of two things
 * holds: the receipt needs its value sign corrected, or the product is simply negative. The
 * quantity is the sign-corrected amount, or zero if that is null, followed by the unit name.
 */
fun buildParkedDocumentItem(
    currencyFormat: NumberFormat,
    receipt: Receipt,
    receiptProduct: ReceiptProduct,
    businessProcessorFactory: BusinessProcessorFactory,
    canAnyRefusesStorno: Boolean
) = ParkedDocumentItem(
    // Items belonging to a product set are greyed out, except for base types 10 and 11.
    stripColorResourceId = if (receiptProduct.articleType?.baseType == 10 ||
        receiptProduct.articleType?.baseType == 11 ||
        StringTools.isNullOrWhiteSpace(receiptProduct.setProductInstanceUid)) {
        // Items outside a set, and items of base types 10 and 11, take the same colour as their
        // receipt.
        DocumentsHelper.getReceiptColorResourceId(receipt, canAnyRefusesStorno)
    } else {
        R.color.a3pos_cashdesk_gray_light
    },
    name = StringTools.getTextOrEmpty(receiptProduct.name),
    showReturnMark = DocumentsHelper.needsCorrectionOfValueSign(receipt)
            xor receiptProduct.isSimpleNegative,
    identifier = StringTools.getSpecificOrEmptyIfNull(
        receiptProduct.getPLU(),
        StringTools.getTextOrEmpty(receiptProduct.getEAN())
    ),
    unitPrice = currencyFormat.format(receiptProduct.simpleUnitPrice),
    quantity = (DocumentsHelper.ensureCorrectReceiptValueSign(receipt, receiptProduct.amount)
        ?: BigDecimal.ZERO).toPlainString() + " " + StringTools.getTextOrEmpty(receiptProduct.unit?.name),
    total = DocumentUtils.buildItemTotal(
        businessProcessorFactory,
        currencyFormat,
        receiptProduct,
        receipt
    ),
    nettoDiscount = DocumentUtils.buildItemNettoDiscount(
        businessProcessorFactory,
        currencyFormat,
        receiptProduct,
        receipt
    )
)

fun buildParkedDocumentSummary(
    context: Context,
    isPrintDocumentsInBulkAllowed: Boolean,
    mode: ParkedDocumentsMode,
    receipt: Receipt,
    sumWithCurrency: String,
    canAnyRefusesStorno: Boolean,
    paymentTypesForDeliveryNote: List<PaymentType>,
) = run {
    // True when any allowed payment type id appears among the delivery-note payment types. False
    // when the receipt has no allowed-types list.
    val isAnyDeliveryNotePaymentTypeAllowed = receipt.allowedPaymentTypes?.any {
        paymentTypesForDeliveryNote.map { type -> type.id }.contains(it)
    } ?: false
    // A missing or empty list selects cash. If a delivery-note type is allowed, the predicate
    // holds for every element, so the first allowed type is taken. If no delivery-note type is
    // allowed, cash is taken when listed, and otherwise the first type. The result is therefore
    // never null, which the later !! relies on.
    val preselectedPaymentTypeId: Int? = receipt.allowedPaymentTypes?.run {
        if (isEmpty()) {
            PaymentTypeId.CASH.value
        } else {
            firstOrNull {
                it == PaymentTypeId.CASH.value || isAnyDeliveryNotePaymentTypeAllowed
            } ?: get(0)
        }
    } ?: PaymentTypeId.CASH.value

    // Receipt types 3 and 5 count as issuing documents and never offer bulk printing.
    val isIssuingDocument = receipt.type == 3 || receipt.type == 5
    val isPreparingDeliveryNote =
        receipt.documentType == 0 && isAnyDeliveryNotePaymentTypeAllowed

    // Bulk printing needs the setting, an itemsQuantityConfirmation other than 1, sales or all
    // mode, and a non-issuing receipt. Document type 0 also needs cash preselected or a delivery
    // note being prepared. Type 40 needs no payment document type. Every other type is excluded.
    val enablePrintInBulk = isPrintDocumentsInBulkAllowed && receipt.itemsQuantityConfirmation != 1 &&
            (mode == ParkedDocumentsMode.SALES || mode == ParkedDocumentsMode.ALL)
            && !isIssuingDocument &&
            when (receipt.documentType) {
        0 -> preselectedPaymentTypeId == PaymentTypeId.CASH.value || isPreparingDeliveryNote
        40 -> receipt.paymentDocumentType == null
        else -> false
    }

    // Parked receipts can always be cancelled; other receipts can be cancelled only if
    // DocumentsHelper reports no refusal.
    val isCancelDisabled = receipt.status != ReceiptStatus.RS_PARKED &&
            DocumentsHelper.receiptRefusesCancellation(receipt, context)

    ParkedDocumentSummary(
        backgroundColorResourceId = DocumentsHelper.getReceiptColorResourceId(receipt, canAnyRefusesStorno),
        documentPictogramResourceId = DocumentsHelper.getReceiptIconResourceId(receipt),
        actionButtonBackgroundResourceId = DocumentsHelper.getReceiptActionButtonColorResourceId(receipt, isCancelDisabled),
        actionText = DocumentsHelper.getReceiptActionText(
            context,
            receipt,
            isCancelDisabled
        ),
        status = receipt.status,
        header = DocumentUtils.buildHeader(
            context, DocumentsExpandableListAdapter.AdapterMode.UnParking, receipt, canAnyRefusesStorno
        ),
        receiptUniqueId = receipt.uniqueId,
        receiptSumWithCurrency = sumWithCurrency,
        documentTypesInfo = if (isPreparingDeliveryNote) {
            // This branch is reached only when some allowed type matched a delivery-note type, so
            // the list is not empty here. The summary is then shown as document type 40 with the
            // first delivery-note payment type.
            ParkedDocumentSummary.TypesInfo(
                paymentTypesForDeliveryNote.firstOrNull()?.id ?: error("Payment type for delivery note is null, but is in allowed payments."),
                40
            )
        } else {
            ParkedDocumentSummary.TypesInfo(
                preselectedPaymentTypeId!!,
                receipt.documentType
            )
        },
        showCheckBox = enablePrintInBulk,
    )
}

// Groups each item under the summary that precedes it in the list.
fun List<ParkedDocumentAdapterItem>.toDocumentSummaryMap() =
    mutableMapOf<ParkedDocumentSummary, MutableList<ParkedDocumentAdapterItem>>().apply {
        // mutableMapOf keeps insertion order, so keys.last() is the latest summary. The list must
        // start with a summary, because keys.last() throws on an empty map. A summary equal to an
        // earlier one replaces the earlier items with a new empty list.
        this@toDocumentSummaryMap.forEach { item ->
            if (item is ParkedDocumentSummary) {
                put(item, mutableListOf())
            } else {
                this[this.keys.last()]?.add(item)
            }
        }
    }

/**
 * Acts only when the map holds exactly one summary. The expanded copy is a different key, so the
 * map is cleared and the items are put back under the copy as a fresh mutable list. A missing item
 * list becomes an empty one.
 */
fun MutableMap<ParkedDocumentSummary, List<ParkedDocumentAdapterItem>>.expandSummaryIfSingle() {
    if (size == 1) {
        val summary = keys.first()
        val items: List<ParkedDocumentAdapterItem> = get(summary) ?: emptyList()
        clear()
        put(summary.copy(isExpanded = true), items.toMutableList())
    }
}
