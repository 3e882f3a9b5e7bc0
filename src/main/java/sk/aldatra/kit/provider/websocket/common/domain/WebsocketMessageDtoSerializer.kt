/*
 * Converts WebsocketMessageDto to and from String; either direction may return null.
 */
package sk.aldatra.kit.provider.websocket.common.domain

import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto

interface WebsocketMessageDtoSerializer {
    fun serialize(message: WebsocketMessageDto): String?
    fun deserialize(message: String): WebsocketMessageDto?
}
