/*
 * Encodes and decodes the transfer model with the default kotlinx Json instance. Any failure is
 * turned into a log entry and a null result instead of an exception.
 */
package sk.aldatra.kit.provider.websocket.common.data

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class WebsocketMessageDtoSerializerImpl : WebsocketMessageDtoSerializer {

    override fun serialize(message: WebsocketMessageDto): String? {
        return try {
            Json.encodeToString<WebsocketMessageDto>(message)
        } catch (e: SerializationException) {
            log { Event.Error.Verbose("Failed to serialize message.", e) }
            null
        } catch (e: Exception) {
            log { Event.Error.Verbose("Serialization failed.", e) }
            null
        }
    }

    /**
     * The default Json is strict, so malformed text or unknown keys make this return null.
     */
    override fun deserialize(message: String): WebsocketMessageDto? {
        return try {
            Json.decodeFromString<WebsocketMessageDto>(message)
        } catch (e: SerializationException) {
            // Unlike the other failures, this one is logged at the All level and includes the raw
            // incoming text.
            log { Event.Error.All("Failed to deserialize message: $message", e) }
            null
        } catch (e: Exception) {
            log { Event.Error.Verbose("Deserialization failed.", e) }
            null
        }
    }

    private val log by lazy { Logging("WebsocketMessageDtoSerializerImpl") }
}
