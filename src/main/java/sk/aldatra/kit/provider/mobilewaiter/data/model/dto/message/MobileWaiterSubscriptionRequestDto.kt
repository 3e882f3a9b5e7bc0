/*
 * A serializable request message that overrides the parent's id and narrows requestType to
 * MobileWaiterRequestTypeDto.Subscription, so only that request type fits.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable

@Serializable
data class MobileWaiterSubscriptionRequestDto(
    override val id: String,
    override val requestType: MobileWaiterRequestTypeDto.Subscription,
) : MobileWaiterRequestDto()
