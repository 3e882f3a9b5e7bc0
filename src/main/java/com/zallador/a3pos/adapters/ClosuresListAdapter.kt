/*
 * Fills a plain list view with closures, showing each closure's type text and short formatted date
 * in the closures_list_item layout. It reuses a recycled row when the list offers one.
 */
package com.zallador.a3pos.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.zallador.a3pos.R
import com.zallador.a3pos.db.ClosureItem
import com.zallador.a3pos.enums.getText
import sk.aldatra.a3fiserver.utilities.DateTimeTools

class ClosuresListAdapter(context: Context, values: List<ClosureItem>) : ArrayAdapter<ClosureItem>(context, R.layout.closures_list_item, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.closures_list_item, parent, false)

        val viewHolder = ViewHolderItem(
            row.findViewById(R.id.closureItemTypeTextView) as TextView,
            row.findViewById(R.id.closureItemDateTextView) as TextView
        )
        // A null item leaves the row's previous texts, and a null type clears the type text.
        getItem(position)?.let {
            viewHolder.closureTypeTextView.text = it.type?.getText(context)
            viewHolder.closureDateTextView.text = DateTimeTools.toFormalDateShortTime(it.date)
        }
        row.tag = viewHolder
        return row
    }

    private data class ViewHolderItem(val closureTypeTextView: TextView, val closureDateTextView: TextView)
}
