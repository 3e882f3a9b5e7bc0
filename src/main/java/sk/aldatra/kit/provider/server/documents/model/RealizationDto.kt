/*
 * Encodes how a payment was realized as an integer. Each constant's number field is the value
 * mapped by the int serializer: 0 for NONE, 1 for FISKAL_PRO_TERMINAL and 2 for EXTERNAL_TERMINAL.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.CommonEnumIntSerializer
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = RealizationDtoSerializer::class)
enum class RealizationDto(override val number: Int) : IntEnum {
    NONE(0),
    FISKAL_PRO_TERMINAL(1),
    EXTERNAL_TERMINAL(2)
}

private object RealizationDtoSerializer : CommonEnumIntSerializer<RealizationDto>(
    "RealizationDtoSerializer",
    enumValues<RealizationDto>().toList(),
    RealizationDto.NONE
)
