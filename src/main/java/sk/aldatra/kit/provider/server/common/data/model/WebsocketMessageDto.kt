/*
 * Serializable message pairing a sender id with a string payload.
 */
package sk.aldatra.kit.provider.server.common.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WebsocketMessageDto(
    val senderId: String,
    val data: String,
)
