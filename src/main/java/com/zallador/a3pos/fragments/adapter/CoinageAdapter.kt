/*
 * Shows a fixed list of coinage items in a RecyclerView, one row per item. It passes the shared
 * handler to every view holder and marks the row whose position equals the handler's selected
 * position.
 */
package com.zallador.a3pos.fragments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.databinding.AdapterCoinageItemBinding
import com.zallador.a3pos.fragments.model.CoinageItem
import com.zallador.a3pos.fragments.viewholder.CoinageItemViewHolder

class CoinageAdapter(
    private val items: List<CoinageItem>,
    private val coinageAdapterHandler: CoinageAdapterHandler
) : RecyclerView.Adapter<CoinageItemViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CoinageItemViewHolder {
        val binding = AdapterCoinageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CoinageItemViewHolder(binding, coinageAdapterHandler)
    }

    override fun onBindViewHolder(
        holder: CoinageItemViewHolder,
        position: Int
    ) {
        // The handler is asked for the selected position on every bind, so a row shows a new
        // selection only after it is rebound. With selected position 2, only the row at index 2
        // gets true.
        holder.bind(items[position], coinageAdapterHandler.getSelectedPosition() == position)
    }
}
