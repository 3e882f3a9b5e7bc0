/*
 * Serializable record of an order within a bill; the shop-scoped number may be null, but the
 * bill-scoped number must always be present.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class BillOrderDto(
    val id: String,
    val shopScopedOrderNumber: Int?,
    val billScopedOrderNumber: Int,
    val createdAt: Instant,
    val printStatus: BillOrderPrintStatusDto,
)
