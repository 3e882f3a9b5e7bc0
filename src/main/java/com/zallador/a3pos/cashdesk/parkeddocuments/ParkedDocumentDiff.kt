/*
 * Tells the ListAdapter how to pair rows between an old and a new parked-document list.
 * areItemsTheSame matches items by a per-type key, and areContentsTheSame then decides whether a
 * matched row needs rebinding.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

import androidx.recyclerview.widget.DiffUtil
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentAdapterItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentDetail
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary

object ParkedDocumentDiff : DiffUtil.ItemCallback<ParkedDocumentAdapterItem>() {
    override fun areItemsTheSame(
        oldItem: ParkedDocumentAdapterItem,
        newItem: ParkedDocumentAdapterItem
    ): Boolean {
        return when {
            // Summaries match by receipt id, details by detail group and items by identifier.
            // Items of different types never match, so a summary replaced by a detail at the same
            // spot is treated as a removal plus an insertion.
            oldItem is ParkedDocumentSummary && newItem is ParkedDocumentSummary -> oldItem.receiptUniqueId == newItem.receiptUniqueId
            oldItem is ParkedDocumentDetail && newItem is ParkedDocumentDetail -> oldItem.detailGroup == newItem.detailGroup
            oldItem is ParkedDocumentItem && newItem is ParkedDocumentItem -> oldItem.identifier == newItem.identifier
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: ParkedDocumentAdapterItem,
        newItem: ParkedDocumentAdapterItem
    ): Boolean {
        // This uses equals, so a summary with the same receiptUniqueId but a changed header counts
        // as the same row with new contents and is rebound in place.
        return oldItem == newItem
    }
}
