/*
 * Copies sender id and data between the transfer model and the domain message, field by field.
 */
package sk.aldatra.kit.provider.websocket.common.data

import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessage

/**
 * Null entries are dropped, so the result can be shorter than the input, e.g. [a, null, b] becomes
 * two messages.
 */
fun List<WebsocketMessageDto?>.toWebsocketMessages(): List<WebsocketMessage> {
    return mapNotNull { it?.toWebsocketMessage() }
}

fun WebsocketMessageDto.toWebsocketMessage(): WebsocketMessage {
    return WebsocketMessage(
        senderId = this.senderId,
        data = this.data,
    )
}

fun WebsocketMessage.toWebsocketMessageDto(): WebsocketMessageDto {
    return WebsocketMessageDto(
        senderId = this.senderId,
        data = this.data,
    )
}
