/*
 * Serializes StatusDto by its string values over every entry, with NOT_DELETED passed as the
 * default choice.
 */
package sk.aldatra.kit.provider.server.documents.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

internal object StatusDtoSerializer : CommonEnumStringSerializer<StatusDto>(
    name = "StatusDtoSerializer",
    choices = StatusDto.values().toList(),
    defaultChoice = StatusDto.NOT_DELETED
)
