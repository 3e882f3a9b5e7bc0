/*
 * Operation priorities, each supplying a fixed IntEnum number from LOW at 1 up to FORCE at 4.
 */
package sk.aldatra.kit.provider.appmanagement.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class AppOperationEntityPriority(override val number: Int) : IntEnum {
    LOW(1),
    NORMAL(2),
    HIGH(3),
    FORCE(4),
}
