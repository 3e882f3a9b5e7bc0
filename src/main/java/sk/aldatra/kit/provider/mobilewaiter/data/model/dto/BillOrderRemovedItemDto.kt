/*
 * Serializable record of an item removed from a bill order, with its quantity, an optional printer
 * and both the original and the optional current order.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillOrderRemovedItemDto(
    val id: String,
    val billItemId: String,
    val billId: String?,
    val originalBillOrderDto: BillOrderDto,
    val billOrderDto: BillOrderDto?,
    val name: String,
    val quantity: Double,
    val measureUnitDto: MeasureUnitDto?,
    val printerId: Long?
)
