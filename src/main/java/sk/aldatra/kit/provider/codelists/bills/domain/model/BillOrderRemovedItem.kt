/*
 * Records an item taken off a bill order, tying its bill item to the order it was first placed on,
 * with an optional later order, bill, unit and printer.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.tool.common.randomUUID

/**
 * Only originalBillOrder is required among the order links, while billOrder and billId may be
 * null; measureUnit alone has a default, so callers can omit it.
 */
data class BillOrderRemovedItem(
    val id: Id,
    val billItemId: BillItem.Id,
    val originalBillOrder: BillOrder,
    val billOrder: BillOrder?,
    val billId: Bill.Id?,
    val name: String,
    val quantity: Double,
    val measureUnit: MeasureUnit? = null,
    val printerId: Printer.PrinterId?,
) {

    /**
     * new() makes a fresh random UUID; the constructor rebuilds a stored id (database adapters).
     */
    @JvmInline
    value class Id(val value: String) {
        companion object {
            fun new() = Id(randomUUID())
        }
    }
}
