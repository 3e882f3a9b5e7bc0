/*
 * Immutable snapshot of an open bill: optional name and table placement, total including discount,
 * creation instant, lock flag and line items.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

data class OpenTab(
    val id: Bill.Id,
    val name: String?,
    val tableId: Table.Id?,
    val tableName: String?,
    val tableGroupName: String?,
    val totalSumIncDisc: Double,
    val createdAtUtc: Instant,
    val isLocked: Boolean,
    val items: List<Item>
) {
    /**
     * Each line item may have no quantity, unit, order number or order time, so readers must
     * handle null for all four.
     */
    data class Item(
        val id: BillItem.Id,
        val name: String,
        val quantity: Double?,
        val measureUnit: MeasureUnit?,
        val orderNumber: Int?,
        val orderCreatedAt: Instant?
    )
}
