/*
 * Two behaviors, SALE and RETURN, each carrying a fixed integer number for IntEnum.
 */
package sk.aldatra.kit.provider.distribution.domain.model

import sk.aldatra.kit.tool.common.IntEnum

enum class Behavior(
    override val number: Int,
) : IntEnum {
    SALE(0),
    RETURN(1)
}
