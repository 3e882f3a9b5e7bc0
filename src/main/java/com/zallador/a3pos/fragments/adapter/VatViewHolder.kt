/*
 * Fills one Vat row: the symbol goes in the title, the rate goes in the value through a percent
 * string resource, and clicks are forwarded with that Vat.
 */
package com.zallador.a3pos.fragments.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ItemVatBinding
import sk.aldatra.database.receipt.domain.model.Vat

class VatViewHolder(
    private val binding: ItemVatBinding,
    private val handler: VatAdapterHandler
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(vat: Vat) {
        // The listener is replaced on each bind, so a recycled row reports the Vat it now shows.
        binding.root.setOnClickListener {
            handler.onClickVat(vat)
        }
        binding.titleTextView.text = vat.presentationSymbol
        binding.valueTextView.text =
            binding.root.context.getString(
                R.string.value_with_percent,
                vat.rate.toString()
            )
    }
}
