/*
 * Serializer for AppOperationPriorityDto built on CommonEnumStringSerializer. It is given every
 * constant as a choice and LOW as defaultChoice.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

object AppOperationPriorityDtoSerializer : CommonEnumStringSerializer<AppOperationPriorityDto>(
    name = "AppOperationPriorityDtoSerializer",
    choices = AppOperationPriorityDto.values().toList(),
    defaultChoice = AppOperationPriorityDto.LOW
)
