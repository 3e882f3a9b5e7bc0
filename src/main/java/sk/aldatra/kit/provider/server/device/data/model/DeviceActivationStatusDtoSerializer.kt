/*
 * Configures the shared CommonEnumIntSerializer as the serializer that DeviceActivationStatusDto's
 * annotation names.
 */
package sk.aldatra.kit.provider.server.device.data.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

/**
 * Every constant is a choice, with NOT_ACTIVATED as the default.
 */
internal object DeviceActivationStatusDtoSerializer : CommonEnumIntSerializer<DeviceActivationStatusDto>(
    name = "DeviceActivationStatusDto",
    choices = DeviceActivationStatusDto.values().toList(),
    defaultChoice = DeviceActivationStatusDto.NOT_ACTIVATED
)
