/*
 * Decodes a JSON payload of text types, each with its items, into serializable Kotlin classes,
 * mapping short wire keys like "a", "itms" and "txt" to readable property names.
 */
package sk.aldatra.kit.provider.server.codelists.texts.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * newTimestamp defaults to null, so payloads without "newTimeStamp" still decode.
 */
@Serializable
data class TextTypesDto(
    @SerialName("texts") val textTypes: List<TextTypeDto>,
    @SerialName("newTimeStamp") val newTimestamp: String? = null,
) {
    @Serializable
    data class TextTypeDto(
        val id: Long,
        val type: Int,
        val name: String,
        @SerialName("a") val active: Boolean,
        @SerialName("itms") val items: List<ItemDto>,
    )

    @Serializable
    data class ItemDto(
        val id: Long,
        @SerialName("txt") val text: String,
        @SerialName("a") val active: Boolean,
    )
}
