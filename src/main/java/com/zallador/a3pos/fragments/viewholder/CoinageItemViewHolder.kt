/*
 * Renders one coinage row with its denomination, count and sum, using the shared file-level
 * formats, and gives the selected row a light gray background. A click reports the row's adapter
 * position to the handler. The listener is set once in init, so rebinding a recycled holder does
 * not add listeners.
 */
package com.zallador.a3pos.fragments.viewholder

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.AdapterCoinageItemBinding
import com.zallador.a3pos.fragments.adapter.CoinageAdapterHandler
import com.zallador.a3pos.fragments.model.CoinageItem

class CoinageItemViewHolder(
    private val binding: AdapterCoinageItemBinding,
    handler: CoinageAdapterHandler
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // This can be RecyclerView.NO_POSITION (-1) if the item was removed or layout is
            // pending, and it is passed on unchanged.
            handler.onClickItem(bindingAdapterPosition)
        }
    }

    fun bind(
        item: CoinageItem,
        isSelected: Boolean
    ) {
        binding.value.text = valueFormat.format(item.value)
        binding.count.text = countFormat.format(item.getCount())
        binding.sum.text = sumFormat.format(item.getSum())
        // Both colours are set on every bind because a recycled view keeps whatever background it
        // was last given.
        binding.root.setBackgroundColor(
            ResourcesCompat.getColor(
                itemView.resources,
                if (isSelected) R.color.a3pos_cashdesk_gray_light else R.color.a3pos_white,
                null
            )
        )
    }
}
