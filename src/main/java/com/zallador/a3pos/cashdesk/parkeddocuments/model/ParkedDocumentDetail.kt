/*
 * Wraps a document detail group as a list row, with an optional search query that defaults to
 * null.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments.model

import sk.aldatra.documents.model.DocumentDetailGroup

data class ParkedDocumentDetail(
    val detailGroup: DocumentDetailGroup,
    val searchQuery: String? = null
) : ParkedDocumentAdapterItem
