/*
 * Models an open tab with its table placement, discounted total, lock flag and line items for
 * kotlinx.serialization, reading its timestamps as ISO-8601 text into Instant values.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class OpenTabDto(
    val id: String,
    val name: String?,
    val tableId: Long?,
    val tableName: String?,
    val tableGroupName: String?,
    val totalSumIncDisc: Double,
    @Serializable(with = InstantIso8601Serializer::class)
    val createdAtUtc: Instant,
    val isLocked: Boolean,
    val items: List<ItemDto>,
) {

    /**
     * Order number and order time are kept per item, and both may be null, as may quantity and
     * unit.
     */
    @Serializable
    data class ItemDto(
        val id: String,
        val name: String,
        val quantity: Double?,
        val measureUnit: MeasureUnitDto?,
        val orderNumber: Int?,
        @Serializable(with = InstantIso8601Serializer::class)
        val orderCreatedAt: Instant?,
    )
}
