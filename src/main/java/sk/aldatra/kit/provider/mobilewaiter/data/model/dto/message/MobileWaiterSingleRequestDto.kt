/*
 * A serializable request message that overrides the parent's id and narrows requestType to
 * MobileWaiterRequestTypeDto.SingleRequest.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable

@Serializable
data class MobileWaiterSingleRequestDto(
    override val id: String,
    override val requestType: MobileWaiterRequestTypeDto.SingleRequest,
) : MobileWaiterRequestDto()
