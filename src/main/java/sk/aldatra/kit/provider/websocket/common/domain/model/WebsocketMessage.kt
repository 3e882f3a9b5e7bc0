/*
 * Pairs a sender ID with a message payload string.
 */
package sk.aldatra.kit.provider.websocket.common.domain.model

data class WebsocketMessage(
    val senderId: String,
    val data: String
)
