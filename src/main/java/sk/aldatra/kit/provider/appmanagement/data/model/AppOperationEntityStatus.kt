/*
 * Operation states with fixed IntEnum numbers from 0 to 7. No constant has 3, so a number is not
 * the constant's position.
 */
package sk.aldatra.kit.provider.appmanagement.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class AppOperationEntityStatus(override val number: Int) : IntEnum {
    PENDING(0),
    PREPARED(1),
    IN_PROGRESS(2),
    SUCCESS(4),
    FAILED(5),
    POSTPONED(6),
    COMPLETED(7),
}
