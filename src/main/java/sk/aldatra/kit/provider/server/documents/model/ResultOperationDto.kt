/*
 * Names the operation a result refers to. CLOSE_DAY, sent as "CloseDay", is the only constant, so
 * the string serializer below has a single value to map.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.CommonEnumStringSerializer
import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = ResultOperationDtoSerializer::class)
enum class ResultOperationDto(override val value: String) : StringEnum {
    CLOSE_DAY("CloseDay")
}

private object ResultOperationDtoSerializer : CommonEnumStringSerializer<ResultOperationDto>(
    "ResultOperationDtoSerializer",
    enumValues<ResultOperationDto>().toList(),
    ResultOperationDto.CLOSE_DAY
)
