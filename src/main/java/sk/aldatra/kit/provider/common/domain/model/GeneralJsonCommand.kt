package sk.aldatra.kit.provider.common.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Must equal the name of the jsonType property, because getJsonType reads this key from the raw
 * JSON.
 */
private const val JSON_TYPE_SERIAL_NAME = "jsonType"

// common json command types

private const val DOCUMENT_TYPE_SERIAL_NAME = "Document"

private const val DISPLAY_TYPE_SERIAL_NAME = "Display"

/**
 * Generic json processing model that works with a flexible [payload] of type [T].
 */
@Serializable
data class GeneralJsonCommand<T>(
    val jsonType: JsonCommandType,
    val version: String,
    val payload: T
) {
    /**
     * Output has the shape {"jsonType":…,"version":…,"payload":…}. fromJson with the same payload
     * serializer reads it back.
     */
    fun toJson(payloadSerializer: KSerializer<T>): String {
        return Json.encodeToString(
            serializer(payloadSerializer),
            this
        )
    }

    companion object {
        /**
         * Lazy, so the logger is created only when the first decode fails.
         */
        private val log by lazy { Logging("GeneralJsonCommand") }

        /**
         * Deserializes the [json] into [GeneralJsonCommand] that contains [payload] of provided
         * [payloadSerializer] for processing it.
         *
         * Arguments:
         *  - [T] Specific payload to be extracted by the provided [payloadSerializer].
         *  - [json] Input stringified json to be deserialized.
         *
         * Returns [GeneralJsonCommand] object if the deserialization was successful
         * or null if the deserialization failed (the error will be logged).
         */
        fun <T : Any> fromJson(
            json: String,
            payloadSerializer: KSerializer<T>
        ): GeneralJsonCommand<T>? {
            // Stays null whenever decoding throws.
            var result: GeneralJsonCommand<T>? = null
            // SerializationException extends IllegalArgumentException, so it has to be caught
            // first. The second clause catches any other argument errors.
            try {
                // The default Json rejects unknown keys, so extra fields in the input also lead to
                // null.
                result = Json.decodeFromString(
                    serializer(payloadSerializer),
                    json
                )
            } catch (e: SerializationException) {
                // Logs the whole input string at verbose level.
                log {
                    Event.Error.Verbose(
                        "Failed to deserialize input into GeneralJsonCommand. " +
                                "${e.message} Input: $json"
                    )
                }
            } catch (e: IllegalArgumentException) {
                log {
                    Event.Error.Verbose(
                        "Failed to deserialize input into GeneralJsonCommand. " +
                                "${e.message} Input: $json"
                    )
                }
            }

            return result
        }

        /**
         * Deserializes the [json] into [JsonObject] and extracts the value of the [JSON_TYPE_SERIAL_NAME]
         * key from it, and returns the corresponding [JsonCommandType] instance.
         * Returns null if the value is missing or if it does not match any
         * supported [JsonCommandType] value.
         */
        fun getJsonType(json: String): JsonCommandType? {
            // Unlike fromJson, nothing is caught here. Malformed JSON throws
            // SerializationException, and a root that is not an object throws
            // IllegalArgumentException.
            val jsonElement = Json
                .parseToJsonElement(json)
                .jsonObject[JSON_TYPE_SERIAL_NAME]
            // jsonPrimitive throws if the value is an object or array.
            val jsonTypeValue = jsonElement
                ?.jsonPrimitive
                ?.content
                ?: return null

            // The match is exact and case-sensitive against serialName. Any unknown value gives
            // null.
            return JsonCommandType.entries.firstOrNull { it.serialName == jsonTypeValue }
        }
    }
}
