/*
 * Serializer for AppOperationTypeDto built on CommonEnumStringSerializer. It lists every constant
 * as a choice and gives INSTALL as defaultChoice.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

object AppOperationTypeDtoSerializer : CommonEnumStringSerializer<AppOperationTypeDto>(
    name = "AppOperationTypeDtoSerializer",
    choices = AppOperationTypeDto.values().toList(),
    defaultChoice = AppOperationTypeDto.INSTALL
)
