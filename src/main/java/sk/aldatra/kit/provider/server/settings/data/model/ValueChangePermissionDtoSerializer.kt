/*
 * Serializes ValueChangePermissionDto through the shared enum-number serializer, offering every
 * enum constant as a choice and naming FORBIDDEN as the default choice.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object ValueChangePermissionDtoSerializer : CommonEnumIntSerializer<ValueChangePermissionDto>(
    name = "ValueChangePermissionDto",
    choices = ValueChangePermissionDto.values().toList(),
    defaultChoice = ValueChangePermissionDto.FORBIDDEN,
)
