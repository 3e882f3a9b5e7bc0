/*
 * Supplies the serializer for RuntimeAppOperationResultStatusDto by passing
 * CommonEnumIntSerializer a name, every enum constant as a choice, and OK as the default choice.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object RuntimeAppOperationResultStatusDtoSerializer : CommonEnumIntSerializer<RuntimeAppOperationResultStatusDto>(
    name = "RuntimeAppOperationResultStatusDtoSerializer",
    choices = RuntimeAppOperationResultStatusDto.values().toList(),
    defaultChoice = RuntimeAppOperationResultStatusDto.OK,
)
