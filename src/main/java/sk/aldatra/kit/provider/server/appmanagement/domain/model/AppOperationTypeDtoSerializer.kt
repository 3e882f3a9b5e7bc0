package sk.aldatra.kit.provider.server.appmanagement.domain.model

import sk.aldatra.kit.tool.common.CommonEnumStringSerializer

/**
 * Strings that match no operation type decode as INSTALL.
 */
object AppOperationTypeDtoSerializer : CommonEnumStringSerializer<AppOperationTypeDto>(
    serialName = "AppOperationTypeDtoSerializer",
    values = AppOperationTypeDto.values().toList(),
    default = AppOperationTypeDto.INSTALL
)
