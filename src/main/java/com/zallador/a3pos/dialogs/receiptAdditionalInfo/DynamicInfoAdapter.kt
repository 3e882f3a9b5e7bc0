/*
 * Shows a mutable list of Row entries in a RecyclerView, one prefix/value pair with a delete icon
 * per item. The adapter keeps the caller's list itself, so addNewInfo grows that same list. A
 * delete tap only reports the Row to the handler, and the row stays listed until the handler
 * removes it and notifies the adapter.
 */
package com.zallador.a3pos.dialogs.receiptAdditionalInfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zallador.a3pos.R
import com.zallador.a3pos.models.Row

class DynamicInfoAdapter(val additionalInfo: MutableList<Row>, val handler: DynamicInfoAdapterHandler) :
	RecyclerView.Adapter<DynamicInfoAdapter.DynamicInfoViewHolder>() {


	class DynamicInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
		val prefixTV: TextView = itemView.findViewById(R.id.notePrefixTV)
		val valueET: TextView = itemView.findViewById(R.id.noteValueTV)
		val delete: ImageView = itemView.findViewById(R.id.deleteInfoRowIV)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicInfoViewHolder {
		return DynamicInfoViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.receipt_additional_info__item, parent, false)
		)
	}

	override fun onBindViewHolder(holder: DynamicInfoViewHolder, position: Int) {
		val currentItem = additionalInfo[position]
		holder.prefixTV.text = currentItem.prefix
		holder.valueET.text = currentItem.value
		// Each bind replaces the listener, so a recycled view reports the Row it currently shows.
		holder.delete.setOnClickListener {
			handler.onDeleteRow(currentItem)
		}
	}

	override fun getItemCount() = additionalInfo.size

	fun addNewInfo(newInfoRow: Row) {
		additionalInfo.add(newInfoRow)
		notifyDataSetChanged()
	}
}
