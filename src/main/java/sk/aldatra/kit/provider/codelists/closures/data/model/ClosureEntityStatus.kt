/*
 * Gives each closure entity status a fixed integer number through IntEnum.
 */
package sk.aldatra.kit.provider.codelists.closures.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class ClosureEntityStatus(override val number: Int) : IntEnum {
    OPEN(0),
    CLOSED(1)
}
