package sk.aldatra.kit.provider.server.documents.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

/**
 * possibleValues is built from values(), so new StatusDto constants need no change here.
 */
internal object StatusDtoSerializer : CommonEnumStringSerializer<StatusDto>(
    serialName = "StatusDtoSerializer",
    possibleValues = StatusDto.values().toList(),
    defaultValue = StatusDto.NOT_DELETED
)
