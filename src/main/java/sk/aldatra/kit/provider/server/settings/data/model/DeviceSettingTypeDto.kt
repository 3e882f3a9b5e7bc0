/*
 * Setting value types, each serialized as its integer number rather than its name, through
 * SettingTypeDtoSerializer.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = SettingTypeDtoSerializer::class)
enum class DeviceSettingTypeDto(override val number: Int) : IntEnum {
    STRING(1),
    INT(2),
    DECIMAL(3),
    ARRAY(4),
    BOOL(5),
}
