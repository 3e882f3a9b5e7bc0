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
     * The private constructor leaves new() as the only way to make an Id, each a fresh random
     * UUID.
     */
    @JvmInline
    value class Id private constructor(val value: String) {
        companion object {
            fun new() = Id(randomUUID())
        }
    }
}
