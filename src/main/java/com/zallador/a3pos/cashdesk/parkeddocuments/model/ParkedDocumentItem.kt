/*
 * Display-ready entry of a parked document. Unit price, quantity and total arrive as preformatted
 * strings, and total and discount may be null.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments.model

data class ParkedDocumentItem(
    val stripColorResourceId: Int,
    val name: String,
    val showReturnMark: Boolean,
    val identifier: String,
    val unitPrice: String,
    val quantity: String,
    val total: String?,
    val nettoDiscount: String?,
    val searchQuery: String? = null
) : ParkedDocumentAdapterItem
