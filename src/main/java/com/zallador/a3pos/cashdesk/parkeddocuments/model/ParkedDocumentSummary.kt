/*
 * Header row for a parked receipt, carrying resource ids for colors and icons, its status, a
 * formatted sum and type codes.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments.model

import com.zallador.a3pos.db.ReceiptStatus

/**
 * Expanded and checked both default to false, and toggling either requires copying the instance.
 */
data class ParkedDocumentSummary(
    val backgroundColorResourceId: Int,
    val documentPictogramResourceId: Int,
    val actionButtonBackgroundResourceId: Int,
    val actionText: String,
    val status: ReceiptStatus,
    val header: String,
    val receiptUniqueId: Long,
    val receiptSumWithCurrency: String,
    val documentTypesInfo: TypesInfo,
    val showCheckBox: Boolean,
    val searchQuery: String? = null,
    val isExpanded: Boolean = false,
    val isChecked: Boolean = false
) : ParkedDocumentAdapterItem {
    /**
     * Pairs the payment and document type codes as raw ints.
     */
    data class TypesInfo(
        val paymentType: Int,
        val documentType: Int
    )
}
