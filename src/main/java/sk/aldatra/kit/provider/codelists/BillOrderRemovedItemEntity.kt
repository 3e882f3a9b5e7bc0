/*
 * Holds one database row for an item removed from a bill order. Its Adapter converts the row's
 * typed ids to and from the String or Long values stored in the columns.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

/**
 * The original_bill_order_id and bill_item_id are always set. The bill, current bill order, name,
 * measure unit and printer may be null, while quantity is a required Double.
 */
data class BillOrderRemovedItemEntity(
    val id: BillOrderRemovedItem.Id,
    val bill_item_id: BillItem.Id,
    val bill_id: Bill.Id?,
    val original_bill_order_id: BillOrder.Id,
    val bill_order_id: BillOrder.Id?,
    val name: String?,
    val quantity: Double,
    val measure_unit_id: MeasureUnit.Id?,
    val printer_id: Printer.PrinterId?,
) {

    /**
     * Holds one ColumnAdapter for each id column. Name and quantity get none because they are
     * already plain String and Double. Bill, item and order ids map to String, while measure unit
     * and printer ids map to Long.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<BillOrderRemovedItem.Id, String>,
        val bill_item_idAdapter: ColumnAdapter<BillItem.Id, String>,
        val bill_idAdapter: ColumnAdapter<Bill.Id, String>,
        val original_bill_order_idAdapter: ColumnAdapter<BillOrder.Id, String>,
        val bill_order_idAdapter: ColumnAdapter<BillOrder.Id, String>,
        val measure_unit_idAdapter: ColumnAdapter<MeasureUnit.Id, Long>,
        val printer_idAdapter: ColumnAdapter<Printer.PrinterId, Long>,
    )
}
