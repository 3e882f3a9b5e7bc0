/*
 * Operation kinds, each with a fixed IntEnum number from 1 to 3.
 */
package sk.aldatra.kit.provider.appmanagement.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class AppOperationEntityType(override val number: Int) : IntEnum {
    INSTALL(1),
    UPDATE(2),
    UNINSTALL(3),
}
