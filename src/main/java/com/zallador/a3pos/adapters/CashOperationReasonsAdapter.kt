/*
 * Shows financial operation reasons as a single-choice radio list and reports each selection to a
 * ReasonSelectListener. The adapter owns the selected position, which starts at the first row.
 * Tapping a row or calling selectReason moves that position, redraws the old and new rows and
 * notifies the listener.
 */
package com.zallador.a3pos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.databinding.ReasonItemBinding
import com.zallador.a3pos.financial.operations.model.FinancialOperationReason

class CashOperationReasonsAdapter(private val listener: ReasonSelectListener) : ListAdapter<FinancialOperationReason, CashOperationReasonsAdapter.ItemViewHolder>(FinancialOperationReasonDiff) {

    /**
     * Starts at 0, so the first reason counts as selected before any choice is made. It is an
     * index into currentList and does not change when a new list is submitted.
     */
    private var selectedReasonPosition: Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ReasonItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val isSelected = position == selectedReasonPosition

        viewHolder.bind(item, isSelected)
    }

    /**
     * Returns the type of the newly selected reason. It returns null when no entry matches or when
     * the match is already selected, and only the first case calls the listener. Example: if the
     * second row is the only LOCAL one, a LOCAL reason with the text "Bonus" selects index 1 and
     * returns LOCAL.
     */
    fun selectReason(reason: FinancialOperationReason): FinancialOperationReason.Type? {
        // The first reason with the same text and type wins. A LOCAL reason takes the LOCAL entry,
        // whatever its text, so that a custom reason is restored there.
        val indexToSelect = currentList.indexOfFirst {
            it.type == reason.type && (it.text == reason.text || it.type == FinancialOperationReason.Type.LOCAL)
        }
        if (indexToSelect != -1 && indexToSelect != selectedReasonPosition) {
            val oldPosition = selectedReasonPosition
            selectedReasonPosition = indexToSelect
            // Both rows are redrawn because each radio button sits in its own row, and nothing
            // else unchecks the old one.
            notifyItemChanged(oldPosition)
            notifyItemChanged(indexToSelect)
            listener.onReasonSelected(getItem(indexToSelect))
            return getItem(indexToSelect).type
        }
        return null
    }

    inner class ItemViewHolder(val binding: ReasonItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each newly created holder reports the current selection when that position exists. This
         * lets the listener learn the default selection without a click.
         */
        init {
            if (selectedReasonPosition < itemCount)
                listener.onReasonSelected(getItem(selectedReasonPosition))

            binding.reasonRadioButton.setOnClickListener {
                // The position can be NO_POSITION while a row is being removed or the list is
                // being recomputed, so such taps are ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) selectPosition(position)
            }
        }

        fun bind(reason: FinancialOperationReason, isSelected: Boolean) {
            binding.reasonRadioButton.text = reason.text
            binding.reasonRadioButton.isChecked = isSelected
        }

        private fun selectPosition(position: Int) {
            if (selectedReasonPosition == position)
                return

            val oldPosition = selectedReasonPosition
            selectedReasonPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
            listener.onReasonSelected(getItem(position))
        }
    }
}

/**
 * A reason has no id of its own: type and text identify it.
 */
object FinancialOperationReasonDiff : androidx.recyclerview.widget.DiffUtil.ItemCallback<FinancialOperationReason>() {
    override fun areItemsTheSame(oldItem: FinancialOperationReason, newItem: FinancialOperationReason): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: FinancialOperationReason, newItem: FinancialOperationReason): Boolean = oldItem == newItem
}
