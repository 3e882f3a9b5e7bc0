package sk.aldatra.kit.provider.server.settings.data.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

// Unknown numbers fall back to BOOL.
internal object SettingTypeDtoSerializer : CommonEnumIntSerializer<DeviceSettingTypeDto>(
    "DeviceSettingTypeDto",
    DeviceSettingTypeDto.values().toList(),
    DeviceSettingTypeDto.BOOL,
)
