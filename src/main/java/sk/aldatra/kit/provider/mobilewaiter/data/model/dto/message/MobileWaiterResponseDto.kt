/*
 * Serializable message pairing a result with the string ID of its request.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable

@Serializable
data class MobileWaiterResponseDto(
    val requestId: String,
    val result: MobileWaiterResponseResultDto,
)
