/*
 * Bundles a Receipt with the resource ids, texts, status, header and detail group that a view
 * needs to draw it, plus two storno flags.
 */
package sk.aldatra.documents.model

import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptStatus

data class ReceiptViewState(
    val receiptReference: Receipt,
    val backgroundColorResource: Int,
    val documentPictogramResource: Int,
    val actionButtonBackgroundResourceId: Int,
    val refusesStorno: Boolean,
    val actionText: String,
    val receiptStatus: ReceiptStatus,
    val header: String,
    val detailGroup: DocumentDetailGroup,
    val canAnyRefusesStorno: Boolean,
)
