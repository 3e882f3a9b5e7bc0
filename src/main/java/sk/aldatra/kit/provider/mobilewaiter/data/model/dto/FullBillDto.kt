/*
 * Bundles one bill with its items, item notes, orders and removed items into one serializable
 * record.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

/**
 * Decoding requires all five properties, since none has a default value.
 */
@Serializable
data class FullBillDto(
    val bill: BillDto,
    val billItems: List<BillItemDto>,
    val billItemNotes: List<BillItemNoteDto>,
    val billOrders: List<BillOrderDto>,
    val removedBillItems: List<BillOrderRemovedItemDto>,
)
