/*
 * Holds one removed bill-order item as a flat, immutable record of its ids, name, quantity, unit
 * and printer references, and unit columns, with only data-class behaviour.
 */
package sk.aldatra.kit.provider.codelists

import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer

/**
 * The generated equals, hashCode and copy use all eighteen fields, so two records with the same id
 * but different unit columns are not equal.
 */
data class BillOrderRemovedItemViewEntity(
    val id: BillOrderRemovedItem.Id,
    val bill_item_id: BillItem.Id,
    val bill_id: Bill.Id?,
    val original_bill_order_id: BillOrder.Id,
    val bill_order_id: BillOrder.Id?,

    val name:        String?,
    val quantity: Double,
    val measure_unit_id: MeasureUnit.Id?,
    val printer_id: Printer.PrinterId?,

    val id_: Short?,
    val name_: String?,
    val decimal_places: Int?,
    val default_value: Int?,
    val type: Int?,

    val measure_unit_name: String?,
    val measure_unit_decimal_places: Int?,
    val measure_unit_type: Int?,
    val measure_unit_default_value: Int?
)
