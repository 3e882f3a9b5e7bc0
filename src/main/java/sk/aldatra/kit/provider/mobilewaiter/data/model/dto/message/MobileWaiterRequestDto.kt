package sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message

import kotlinx.serialization.Serializable

/**
 * Represents a request from a mobile application.
 */
@Serializable
sealed class MobileWaiterRequestDto {

    /**
     * ID of this request.
     */
    abstract val id: String

    /**
     * Type of this request; each concrete subclass must supply it, since the property is abstract.
     */
    abstract val requestType: MobileWaiterRequestTypeDto
}
