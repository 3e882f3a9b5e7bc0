/*
 * Shows a list of products in a RecyclerView, with each row giving the product's PLU, name and
 * price followed by the saved currency. The adapter keeps its own mutable list. addItems replaces
 * the whole list, addNewItems appends a page and reports only the inserted range, and clearAdapter
 * empties it. A tap on a row passes that row's product to the handler supplied at construction.
 */
package com.zallador.a3pos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.databinding.SearchItemBinding
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.Utils

class SearchRecyclerViewAdapter(
    private val handler: SearchRecyclerViewAdapterHandler
) : RecyclerView.Adapter<SearchRecyclerViewAdapter.ItemViewHolder>() {
    private val mutableItems: MutableList<Product> = ArrayList()
    /**
     * Read-only view of the same list, so callers see later changes but cannot change it through
     * this property.
     */
    val adapterItems: List<Product> get() = mutableItems

    fun addItems(products: List<Product>) {
        mutableItems.clear()
        mutableItems.addAll(products)
        notifyDataSetChanged()
    }

    fun addNewItems(products: List<Product>) {
        // Empty input returns without notifying; otherwise, for example, 3 existing items plus 5
        // new ones reports an insert at positions 3 to 7.
        if (products.isNotEmpty()) {
            val positionStart = mutableItems.size
            mutableItems.addAll(products)
            notifyItemRangeInserted(positionStart, products.size)
        }
    }


    fun clearAdapter() {
        mutableItems.clear()
        notifyDataSetChanged()
    }

    interface SearchRecyclerViewAdapterHandler {
        fun onPLUClick(product: Product)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = SearchItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val product = mutableItems[position]
        viewHolder.bind(product)
    }

    override fun getItemCount(): Int {
        return mutableItems.size
    }

    inner class ItemViewHolder(val binding: SearchItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) {
            binding.txtSearchPLU.text = product.getPLU()
            binding.txtSearchName.text = product.name
            // The currency string is appended directly after the converted number, with no
            // separator added here.
            binding.txtSearchPrice.text =
                (Utils.convertNumber(binding.root.context, product.price, 2) +
                        SPManager(binding.root.context).currency)


            // The listener captures the product from this bind, so a recycled holder reports the
            // product it was last bound to.
            binding.root.setOnClickListener {
                handler.onPLUClick(product)
            }
        }
    }

}
