/*
 * Value types of remote settings, each tied to a fixed integer number.
 */
package sk.aldatra.kit.provider.settings.remote.domain.model

import sk.aldatra.kit.tool.common.IntEnum

enum class RemoteSettingType(override val number: Int): IntEnum {
    STRING(1),
    INT(2),
    DECIMAL(3),
    ARRAY(4),
    BOOL(5)
}
