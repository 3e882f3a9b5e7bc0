/*
 * Shows parked documents in a RecyclerView list that mixes three kinds of rows: document
 * summaries, detail groups and line items, each a subtype of ParkedDocumentAdapterItem. The
 * ListAdapter holds the list and uses ParkedDocumentDiff to work out updates. getItemViewType maps
 * each item's runtime type to a view-type constant, onCreateViewHolder inflates the matching
 * binding and holder, and onBindViewHolder casts the item back and calls that holder's bind. The
 * four constructor callbacks reach only summary rows, which forward their ParkedDocumentSummary on
 * click, checkbox change, action-button tap and long click. When a row's item has a non-empty
 * search query, its text is built through getHighlightedSpannable instead of being set as plain
 * text.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentAdapterItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentDetail
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary
import com.zallador.a3pos.databinding.DocumentDetailListItemBinding
import com.zallador.a3pos.databinding.DocumentItemListItemBinding
import com.zallador.a3pos.databinding.DocumentSummaryListItemBinding
import com.zallador.a3pos.db.ReceiptStatus

class ParkedDocumentAdapter(
    private val onClickDocumentListener: (ParkedDocumentSummary) -> Unit,
    private val onCheckDocumentListener: (ParkedDocumentSummary, Boolean) -> Unit,
    private val onSelectDocumentListener: (ParkedDocumentSummary) -> Unit,
    private val onLongClickListener: (ParkedDocumentSummary, Int) -> Boolean,
) : ListAdapter<ParkedDocumentAdapterItem, ParkedDocumentAdapter.ItemViewHolder>(ParkedDocumentDiff) {
    
    /**
     * Creates a holder for the view-type constant. The summary holder receives all four
     * constructor callbacks, while the detail and item holders take none. Any other view type
     * throws, which would mean getItemViewType returned a value outside the three constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DOCUMENT_SUMMARY -> {
                // attachToParent is false because RecyclerView adds the view itself, but the
                // parent is still passed so the layout parameters are resolved against it.
                val binding = DocumentSummaryListItemBinding.inflate(layoutInflater, parent, false)
                DocumentSummaryViewHolder(
                    binding,
                    onClickDocumentListener,
                    onCheckDocumentListener,
                    onSelectDocumentListener,
                    onLongClickListener,
                )
            }
            VIEW_TYPE_DOCUMENT_DETAIL -> {
                val binding = DocumentDetailListItemBinding.inflate(layoutInflater, parent, false)
                DocumentDetailViewHolder(binding)
            }
            VIEW_TYPE_DOCUMENT_ITEM -> {
                val binding = DocumentItemListItemBinding.inflate(layoutInflater, parent, false)
                DocumentItemViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }
    
    /**
     * Each cast relies on getItemViewType having chosen this holder type for the same position; if
     * the two disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        when (viewHolder) {
            is DocumentSummaryViewHolder -> {
                val documentSummary = getItem(position) as ParkedDocumentSummary
                viewHolder.bind(documentSummary)
            }
            is DocumentDetailViewHolder -> {
                val documentDetail = getItem(position) as ParkedDocumentDetail
                viewHolder.bind(documentDetail)
            }
            is DocumentItemViewHolder -> {
                val documentItem = getItem(position) as ParkedDocumentItem
                viewHolder.bind(documentItem)
            }
        }
    }
    
    /**
     * The when has no else branch, so as an expression it compiles only while these three types
     * cover every ParkedDocumentAdapterItem subtype, and a new subtype forces a change here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ParkedDocumentSummary -> VIEW_TYPE_DOCUMENT_SUMMARY
            is ParkedDocumentDetail -> VIEW_TYPE_DOCUMENT_DETAIL
            is ParkedDocumentItem -> VIEW_TYPE_DOCUMENT_ITEM
        }
    }
    
    inner class DocumentSummaryViewHolder(
        val binding: DocumentSummaryListItemBinding,
        val onClickDocument: (ParkedDocumentSummary) -> Unit,
        val onCheckDocument: (ParkedDocumentSummary, Boolean) -> Unit,
        val onSelectDocument: (ParkedDocumentSummary) -> Unit,
        val onLongClick: (ParkedDocumentSummary, Int) -> Boolean,
    ) : ItemViewHolder(binding.root) {
        
        /**
         * Listeners start out cleared; bind then installs them for each summary it shows.
         */
        init {
            binding.root.setOnClickListener(null)
            binding.selectCheckbox.setOnCheckedChangeListener(null)
            binding.actionTextView.setOnClickListener(null)
        }
        
        fun bind(documentSummary: ParkedDocumentSummary) {
            binding.documentSummary = documentSummary
            // Each listener closes over the summary passed to this bind, so a recycled holder
            // reports the document it currently shows.
            binding.root.setOnClickListener { onClickDocument(documentSummary) }
            // getColor turns the color resource id into a color int, because setBackgroundColor
            // takes a value rather than a resource id.
            binding.leftStripLinearLayout.setBackgroundColor(binding.root.context.resources.getColor(documentSummary.backgroundColorResourceId))
            binding.pictogramImageView.setImageResource(documentSummary.documentPictogramResourceId)
            
            // The action button appears only for a non-blank action text, so text made only of
            // spaces hides it just like empty text.
            if (documentSummary.actionText.isNotBlank()) {
                binding.actionTextView.visibility = View.VISIBLE
                binding.actionTextView.setBackgroundResource(documentSummary.actionButtonBackgroundResourceId)
                binding.actionTextView.setOnClickListener { onSelectDocument(documentSummary) }
            } else {
                binding.actionTextView.visibility = View.GONE
            }
            // Long click is wired only for locked receipts. For other statuses the listener is
            // removed, so a recycled row that showed a locked receipt stops responding.
            if (documentSummary.status == ReceiptStatus.RS_LOCKED) {
                binding.root.setOnLongClickListener {
                    // bindingAdapterPosition is read when the long click happens, not at bind
                    // time, so it reflects the row's current position after list changes. The
                    // callback's Boolean tells the view whether the long click was consumed.
                    onLongClick(documentSummary, bindingAdapterPosition)
                }
            } else {
                binding.root.setOnLongClickListener(null)
            }
            
            // While the checkbox is shown, every toggle passes the summary and the new checked
            // state to onCheckDocument.
            if (documentSummary.showCheckBox) {
                binding.selectCheckbox.visibility = View.VISIBLE
                binding.selectCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    onCheckDocument(documentSummary, isChecked)
                }
            } else {
                binding.selectCheckbox.visibility = View.GONE
            }
            
            // A null or empty query shows the header unchanged; otherwise the header and the query
            // are passed to getHighlightedSpannable.
            if (!documentSummary.searchQuery.isNullOrEmpty()) {
                val context = binding.root.context
                binding.descriptionTextView.text = getHighlightedSpannable(
                    context,
                    documentSummary.header,
                    documentSummary.searchQuery,
                )
            } else {
                binding.descriptionTextView.text = documentSummary.header
            }
        }
    }
    
    inner class DocumentDetailViewHolder(
        val binding: DocumentDetailListItemBinding
    ) : ItemViewHolder(binding.root) {
        
        fun bind(documentDetail: ParkedDocumentDetail) {
            binding.documentDetail = documentDetail
            
            // The same query rule as for summaries applies, but here it acts on the detail group's
            // details text.
            if (!documentDetail.searchQuery.isNullOrEmpty()) {
                binding.detailsTextView.text = getHighlightedSpannable(
                    binding.root.context,
                    documentDetail.detailGroup.details,
                    documentDetail.searchQuery,
                )
            } else {
                binding.detailsTextView.text = documentDetail.detailGroup.details
            }
        }
    }
    
    inner class DocumentItemViewHolder(
        val binding: DocumentItemListItemBinding,
    ) : ItemViewHolder(binding.root) {
        
        fun bind(item: ParkedDocumentItem) {
            binding.item = item
            // setBackgroundResource is used here, unlike the summary strip's setBackgroundColor,
            // so stripColorResourceId is applied as a resource rather than a color int.
            binding.stripMarkLinearLayout.setBackgroundResource(item.stripColorResourceId)
            
            // Both the name and the identifier go through getHighlightedSpannable with the same
            // query.
            if (!item.searchQuery.isNullOrEmpty()) {
                val context = binding.root.context
                binding.nameTextView.text = getHighlightedSpannable(
                    context,
                    item.name,
                    item.searchQuery,
                )
                binding.codeTextView.text = getHighlightedSpannable(
                    context,
                    item.identifier,
                    item.searchQuery,
                )
            } else {
                binding.nameTextView.text = item.name
                binding.codeTextView.text = item.identifier
            }
        }
    }
    
    /**
     * Being sealed limits holders to the three inner subclasses, which are the cases
     * onBindViewHolder handles.
     */
    sealed class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    
    companion object {
        /**
         * The values must stay distinct, because getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private const val VIEW_TYPE_DOCUMENT_SUMMARY: Int = 1
        private const val VIEW_TYPE_DOCUMENT_DETAIL: Int = 2
        private const val VIEW_TYPE_DOCUMENT_ITEM: Int = 3
    }
    
}
