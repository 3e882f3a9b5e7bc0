/*
 * Converts mobile waiter request and response messages to and from strings in both directions.
 * Every method returns a nullable value, so each caller must handle null.
 */
package sk.aldatra.kit.provider.mobilewaiter.domain

import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto

interface MobileWaiterDtoSerializer {
    fun serializeResponse(message: MobileWaiterResponseDto): String?
    fun serializeRequest(message: MobileWaiterRequestDto): String?
    fun deserializeResponse(message: String): MobileWaiterResponseDto?
    fun deserializeRequest(message: String): MobileWaiterRequestDto?
}
