/*
 * Lists Vat entries in a RecyclerView. Each row is inflated from the item layout without attaching
 * it to the parent, bound to its Vat, and given the one handler shared by all rows.
 */
package com.zallador.a3pos.fragments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.databinding.ItemVatBinding
import sk.aldatra.database.receipt.domain.model.Vat

class VatAdapter(
    private val items: List<Vat>,
    private val handler: VatAdapterHandler
) : RecyclerView.Adapter<VatViewHolder>() {
    /**
     * The list is kept as passed in. Changing it later needs a RecyclerView notify call before
     * rows reflect the change.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VatViewHolder {
        val binding = ItemVatBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VatViewHolder(binding, handler)
    }

    override fun onBindViewHolder(
        holder: VatViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }
}
