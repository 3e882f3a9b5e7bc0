/*
 * Holds one row of the billItemNoteEntity table, with an adapter that turns the bill item id into
 * its stored string and back.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

data class BillItemNoteEntity(
    val id: String,
    val bill_item_id: BillItem.Id,
    val predefined_text_item_id: Long?,
    val text: String,
    val enabled: Boolean,
) {
    class Adapter(
        val bill_item_idAdapter: ColumnAdapter<BillItem.Id, String>,
    )
}
