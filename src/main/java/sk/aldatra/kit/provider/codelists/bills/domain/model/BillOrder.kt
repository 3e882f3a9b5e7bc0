package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.tool.common.randomUUID

data class BillOrder(
    val id: Id,
    val shopScopedOrderNumber: Int?,
    val billScopedOrderNumber: Int,
    val createdAt: Instant,
    val printStatus: BillOrderPrintStatus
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
