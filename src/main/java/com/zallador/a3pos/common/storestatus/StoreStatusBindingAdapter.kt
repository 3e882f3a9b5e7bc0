/*
 * Data-binding adapters for the store status screen: one attaches the table adapter to a
 * TableView, the other fills column header cells.
 */
package com.zallador.a3pos.common.storestatus

import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.evrencoskun.tableview.TableView

@BindingAdapter("tableViewAdapter")
fun TableView.setTableViewAdapter(storeStatusTableViewAdapter: StoreStatusTableViewAdapter) {
    setAdapter(storeStatusTableViewAdapter)
}

@BindingAdapter("columnHeaderText")
fun TextView.setColumnHeaderText(columnHeaderText: String) {
    // isBlank also treats whitespace-only headers as empty, so they show a dash.
    text = if (columnHeaderText.isBlank()) {
        "–"
    } else {
        columnHeaderText
    }
}
