/*
 * Shows contact address cards in a RecyclerView where at most one row is expanded at a time.
 * Tapping a row toggles its detail text and arrow icon, and the action button passes the row's
 * card to the callback. Setting a new list resets the expansion and redraws everything. Two
 * extension functions build the header and detail text, and each only adds fields that are
 * present.
 */
package sk.aldatra.search

import android.content.Context
import android.text.TextUtils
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
     * Adapter position of the expanded row; -1 means that none is expanded.
     */
    private var expandedPosition = -1

    /**
     * The expansion is reset because the old position may point at a different card, or past the
     * end, in the new list.
     */
    var items: List<UniqueContactAddressCard> = listOf()
        set(value) {
            field = value
            expandedPosition = -1
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(val binding: LayoutSearchContactsListItemBinding, onClick: (UniqueContactAddressCard) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.searchContactsListItemActionButton.setOnClickListener {
                // Clicks that arrive while the holder is detached or being rebound give
                // NO_POSITION, and these are ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onClick(items[position])
            }
            // Toggling example: with row 2 expanded, tapping row 5 sets 5 and redraws rows 2 and
            // 5. Tapping row 5 again sets -1 and redraws only row 5.
            binding.root.setOnClickListener {
                val previous = expandedPosition
                expandedPosition =
                    if (bindingAdapterPosition == expandedPosition) -1 else bindingAdapterPosition
                if (previous != -1 && previous != bindingAdapterPosition) notifyItemChanged(previous)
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

    /**
     * Both the visibility of the detail text and the arrow drawable depend on the expansion state,
     * so every bind must set both to undo earlier state on a recycled holder.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val context = holder.binding.root.context

        holder.binding.searchContactsListItemTitleTextView.text =
            item.formatHeaderText(context)
        holder.binding.searchContactsListItemDetailTextView.text =
            item.formatDetailText(context)

        holder.binding.searchContactsListItemDetailTextView.visibility =
            if (position == expandedPosition) View.VISIBLE else View.GONE
        holder.binding.searchContactsListItemDropDownImageView.setImageResource(
            if (position == expandedPosition) R.drawable.button_dropup else R.drawable.button_dropdown
        )
    }
}

/**
 * Example: customer 12, card "A1", first name "Jan", last name "Novak" gives "12 C:A1\nJan Novak".
 * The company id gets a leading newline only when text is already there, and the city is shown
 * only together with a company id.
 */
internal fun UniqueContactAddressCard.formatHeaderText(context: Context): String {
    val header = StringBuilder()
    customerNumber?.let {
        header.append(it.toString())
    }
    if (!cardNumber.isNullOrBlank())
        header.append(" C:$cardNumber")
    if (!companyId.isNullOrBlank())
        header.append(if (header.isEmpty()) "" else "\n")
            .append("${context.getString(R.string.print_common_company_id)}: $companyId")
    if (!firstName.isNullOrBlank())
        header.append("\n$firstName")
    if (!TextUtils.isEmpty(lastName))
        header.append(if (firstName.isNullOrBlank()) "\n" else " ").append(lastName)
    branchNumber?.let {
        header.append("\n#$it")
    }
    if (!branchName.isNullOrBlank())
        header.append(if (branchNumber != null) ": $branchName" else "\n$branchName")
    if (!companyId.isNullOrBlank()) {
        if (!city.isNullOrBlank())
            header.append("\n$city")
    }
    return header.toString()
}

/**
 * Example: company id "123", street "Main 1", zip "01001", city "Town" gives "<label>: 123\n\nMain
 * 1\n01001 Town". The newline that is always appended leaves an empty line between the id block
 * and the address.
 */
internal fun UniqueContactAddressCard.formatDetailText(context: Context): String {
    val detail = StringBuilder()
    if (!companyId.isNullOrBlank())
        detail.append("${context.getString(R.string.print_common_company_id)}: $companyId")
    if (!vatId.isNullOrBlank())
        detail.append("\n${context.getString(R.string.print_common_company_vat_id)}: $vatId")
    if (!vatNumber.isNullOrBlank())
        detail.append("\n${context.getString(R.string.print_common_company_vat_id)}: $vatNumber")
    detail.append("\n")
    if (!branchName.isNullOrBlank())
        detail.append("\n$branchName")
    if (!street.isNullOrBlank())
        detail.append("\n$street")
    if (!zip.isNullOrBlank())
        detail.append("\n$zip")
    if (!city.isNullOrBlank())
        // The city shares the zip's line, with a space, or starts its own line when there is no
        // zip.
        detail.append(if (zip.isNullOrBlank()) "\n" else " ").append(city)
    if (!cardNumber.isNullOrBlank())
        detail.append("\n${context.getString(R.string.customer_card)}: $cardNumber")
    return detail.toString()
}
