/*
 * Gives a document's mode as sale, storno or return, serialized through each constant's string
 * value, so STORNO travels as "Storno".
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.CommonEnumStringSerializer
import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = ModeDtoSerializer::class)
enum class ModeDto(override val value: String) : StringEnum {
    SALE("Sale"),
    STORNO("Storno"),
    RETURN("Return")
}

private object ModeDtoSerializer : CommonEnumStringSerializer<ModeDto>(
    "ModeDtoSerializer",
    enumValues<ModeDto>().toList(),
    ModeDto.SALE
)
