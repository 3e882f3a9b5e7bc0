/*
 * Bundles a bill's nullable table id, creation instant and total after discount.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

data class BillBasicInfo(
    val tableId: Table.Id?,
    val createdAtUtc: Instant,
    val totalSumIncDisc: Double,
)
