package sk.aldatra.kit.provider.server.appmanagement.domain.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

/**
 * Strings that match no priority value decode as LOW.
 */
object AppOperationPriorityDtoSerializer : CommonEnumStringSerializer<AppOperationPriorityDto>(
    serialName = "AppOperationPriorityDtoSerializer",
    values = AppOperationPriorityDto.values().toList(),
    default = AppOperationPriorityDto.LOW
)
