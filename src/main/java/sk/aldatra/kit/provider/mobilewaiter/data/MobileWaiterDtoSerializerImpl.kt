/*
 * Converts mobile-waiter request and response DTOs to and from JSON text with the default kotlinx
 * `Json` instance. Every method returns null instead of throwing, so callers must treat null as a
 * failed conversion. Each failure is logged first. Decoding failures of type
 * `SerializationException` are logged at the `All` level together with the raw input text. All
 * other failures are logged at the `Verbose` level without the text.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class MobileWaiterDtoSerializerImpl : MobileWaiterDtoSerializer {

    /**
     * Built lazily, so the logger is only created once some conversion fails.
     */
    private val log by lazy { Logging("MobileWaiterDtoSerializerImpl") }

    /**
     * `SerializationException` is a subclass of `Exception`, so it must be caught first; in the
     * other order its branch could never be reached.
     */
    override fun serializeRequest(message: MobileWaiterRequestDto): String? = try {
        Json.encodeToString(message)
    } catch (serializationException: SerializationException) {
        log {
            Event.Error.Verbose(
                "Failed to serialize message.",
                serializationException,
            )
        }
        null
    } catch (exception: Exception) {
        log {
            Event.Error.Verbose(
                "Serialization failed.",
                exception,
            )
        }
        null
    }

    /**
     * Same handling as `serializeRequest`; only the DTO type differs.
     */
    override fun serializeResponse(message: MobileWaiterResponseDto): String? = try {
        Json.encodeToString(message)
    } catch (serializationException: SerializationException) {
        log {
            Event.Error.Verbose(
                "Failed to serialize message.",
                serializationException,
            )
        }
        null
    } catch (exception: Exception) {
        log {
            Event.Error.Verbose(
                "Serialization failed.",
                exception,
            )
        }
        null
    }

    /**
     * The default `Json` configuration rejects keys the DTO does not declare, so input with an
     * extra field yields null here rather than a partial object.
     */
    override fun deserializeRequest(message: String): MobileWaiterRequestDto? = try {
        Json.decodeFromString<MobileWaiterRequestDto>(message)
    } catch (deserializationException: SerializationException) {
        // The whole incoming string goes into this log entry, so large or sensitive payloads
        // appear in logs at the `All` level.
        log {
            Event.Error.All(
                "Failed to deserialize message: $message",
                deserializationException,
            )
        }
        null
    } catch (exception: Exception) {
        log {
            Event.Error.Verbose(
                "Deserialization failed.",
                exception,
            )
        }
        null
    }

    /**
     * Same handling as `deserializeRequest`, decoding into the response DTO instead.
     */
    override fun deserializeResponse(message: String): MobileWaiterResponseDto? = try {
        Json.decodeFromString<MobileWaiterResponseDto>(message)
    } catch (deserializationException: SerializationException) {
        log {
            Event.Error.All(
                "Failed to deserialize message: $message",
                deserializationException,
            )
        }
        null
    } catch (exception: Exception) {
        log {
            Event.Error.Verbose(
                "Deserialization failed.",
                exception,
            )
        }
        null
    }
}
