package sk.aldatra.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutSearchContactsListItemBinding
import sk.aldatra.contacts.room.view.UniqueContactAddressCard

class SearchContactsAdapter(
    private val onClickListener: (UniqueContactAddressCard) -> Unit
) :
    RecyclerView.Adapter<SearchContactsAdapter.ItemViewHolder>() {

    /**
     * -1 means no row is expanded. At most one row is expanded at a time.
     */
    private var expandedPosition = -1

    var items: List<UniqueContactAddressCard> = listOf()
        set(value) {
            field = value
            // The old expanded index points into the previous list, so it is cleared with every
            // new list.
            expandedPosition = -1
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(val binding: LayoutSearchContactsListItemBinding, onClick: (UniqueContactAddressCard) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.searchContactsListItemActionButton.setOnClickListener {
                // The position is read at click time rather than bind time, so the callback gets
                // the item currently shown in this row.
                onClick(items[bindingAdapterPosition])
            }
            binding.root.setOnClickListener {
                // Tapping the expanded row collapses it. Tapping any other row makes that row the
                // expanded one.
                expandedPosition =
                    if (bindingAdapterPosition == expandedPosition) -1 else bindingAdapterPosition
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutSearchContactsListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClickListener,
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val context = holder.binding.root.context

        holder.binding.searchContactsListItemTitleTextView.text =
            item.formatHeaderText(context)
        holder.binding.searchContactsListItemDetailTextView.text =
            item.formatDetailText(context)

        // The detail text and the arrow icon both follow expandedPosition, so they stay in step on
        // rebind.
        holder.binding.searchContactsListItemDetailTextView.visibility =
            if (position == expandedPosition) View.VISIBLE else View.GONE
        holder.binding.searchContactsListItemDropDownImageView.setImageResource(
            if (position == expandedPosition) R.drawable.button_dropup else R.drawable.button_dropdown
        )
    }
}
