/*
 * A RecyclerView adapter that draws the table with one horizontal LinearLayout per adapter
 * position. setModel swaps in the whole AdapterModel and redraws everything. Binding fills each
 * row with inflated, data-bound child views. Position 0 holds the corner and column headers.
 * Position n holds rowHeaders[n-1] and cells[n-1]. Every child gets the same fixed width, so the
 * columns line up from row to row.
 */
package com.zallador.a3pos.common.storestatus

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.common.storestatus.model.AdapterModel
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewCellBinding
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewColumnHeaderBinding
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewCornerBinding
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewRowHeaderBinding

/**
 * Table of the store status dialog, given to the TableView: the first row holds the corner and
 * the column headers, every further row a store's row header and its cells.
 */
class StoreStatusTableViewAdapter : RecyclerView.Adapter<StoreStatusTableViewAdapter.RowViewHolder>() {

    /**
     * Empty at first, so getItemCount is 0 until setModel is called.
     */
    private var model = AdapterModel(emptyList(), emptyList(), emptyList())

    @SuppressLint("NotifyDataSetChanged")
    fun setModel(adapterModel: AdapterModel) {
        model = adapterModel
        // Both row and column counts can change with a new model, so the whole table is redrawn
        // instead of reporting single changes.
        notifyDataSetChanged()
    }

    // The header row exists only once there is something to show.
    override fun getItemCount(): Int = if (model.rowHeaders.isEmpty()) 0 else model.rowHeaders.size + 1

    /**
     * Both types create the same kind of row; the type only keeps header and store rows in
     * separate view pools.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_STORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // Rows are built in code and left empty here; their children are added in
        // onBindViewHolder.
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return RowViewHolder(row)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = holder.row
        // A recycled row still holds its previous children, so without clearing them the cells
        // would pile up.
        row.removeAllViews()
        val inflater = LayoutInflater.from(row.context)
        if (position == 0) {
            // The corner sits above the row-header column, so each column header lines up over its
            // cells.
            row.addView(LayoutStoreStatusTableViewCornerBinding.inflate(inflater, row, false).root.fixedWidth())
            model.columnHeaders.forEach { columnHeader ->
                val binding = LayoutStoreStatusTableViewColumnHeaderBinding.inflate(inflater, row, false)
                binding.columnHeader = columnHeader
                binding.executePendingBindings()
                row.addView(binding.root.fixedWidth())
            }
        } else {
            // Skips the header row; e.g. position 1 shows rowHeaders[0].
            val rowIndex = position - 1
            val rowHeaderBinding = LayoutStoreStatusTableViewRowHeaderBinding.inflate(inflater, row, false)
            rowHeaderBinding.rowHeader = model.rowHeaders[rowIndex]
            rowHeaderBinding.executePendingBindings()
            row.addView(rowHeaderBinding.root.fixedWidth())
            // getOrNull lets a row without a cells entry show just its header instead of failing.
            model.cells.getOrNull(rowIndex)?.forEach { cell ->
                val binding = LayoutStoreStatusTableViewCellBinding.inflate(inflater, row, false)
                binding.cell = cell
                binding.executePendingBindings()
                row.addView(binding.root.fixedWidth())
            }
        }
    }

    /**
     * Every child gets the same width so the columns stay aligned across rows; 120 dp at density
     * 2.0 gives 240 px, with toInt dropping any fraction.
     */
    private fun View.fixedWidth(): View = apply {
        layoutParams = LinearLayout.LayoutParams(
            (CELL_WIDTH_DP * resources.displayMetrics.density).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    class RowViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_STORE = 1
        const val CELL_WIDTH_DP = 120
    }
}
